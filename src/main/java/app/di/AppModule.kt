/*
 * Koin module setup that registers the given Context as a root-scope singleton, built by hand from
 * a BeanDefinition and a SingleInstanceFactory. The factory is saved under Context and added to
 * the eager instances when the module is created at start. It is then mapped a second time under
 * Application, so both lookups share one factory and return the same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.app.Application
import android.content.Context
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

class AppModule(private val context: Context) : (Module) -> Unit {

    override operator fun invoke(module: Module) {
        val provideContext: Scope.(ParametersHolder) -> Context = { context }

        val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
        val rootScopeDefinition = BeanDefinition(
            rootScopeQualifier, Context::class, null, provideContext, Kind.Singleton, emptyList()
        )

        val factory = SingleInstanceFactory(rootScopeDefinition)

        module.saveMapping(indexKey(rootScopeDefinition.primaryType, null, rootScopeQualifier), factory)
        if (module._createdAtStart) {
            module.eagerInstances.add(factory)
        }

        // Also register the same instance under Application
        val applicationClass = Application::class
        val definition = factory.beanDefinition
        // The definition lists Application as a secondary type. The second mapping uses the
        // definition's own qualifier, which is null here, and the root scope qualifier.
        definition.secondaryTypes = definition.secondaryTypes + applicationClass
        module.saveMapping(indexKey(applicationClass, factory.beanDefinition.qualifier, factory.beanDefinition.scopeQualifier), factory)
    }
}
