package app.di

import android.app.Application
import android.content.Context
import d.m_2
import tb.c_2
import vb.d_2

class AppModule(private val context: Context) : (xb.a_2) -> Unit {

    override operator fun invoke(module: xb.a_2) {
        // Every resolution returns the context passed to the constructor.
        val provideHandleAward: bc.a_2.(yb.a_2) -> Context = { context }

        val rootScopeQualifier = ac.a_2.f
        val rootScopeDefinition = tb.a_2(
            rootScopeQualifier, Context::class, null, provideHandleAward, c_2.Singleton, emptyList()
        )

        val factory: vb.b_2 = d_2(rootScopeDefinition)

        module.b(m_2.c(rootScopeDefinition.b, null, rootScopeQualifier), factory, false)
        if (module.a) {
            module.b.add(factory)
        }

        // Also register the same instance under Application
        val applicationClass = Application::class
        val definition = factory.a
        // Application is added as a secondary type, so both types resolve through the same factory
        // and the same singleton.
        definition.f = definition.f + applicationClass
        module.b(m_2.c(applicationClass, factory.a.c, factory.a.a_5), factory, true)
    }
}
