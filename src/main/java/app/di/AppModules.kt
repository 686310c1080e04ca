/*
 * Declares the Koin graph. Analytics, media storage and the language repository are single
 * instances, use cases are built anew on every request, and the two view models come from Koin's
 * viewModel factory.
 */
package app.di

import app.analytics.AnalyticsProvider
import app.fragment.main.MainFragmentViewModel
import app.media.ContextMediaStorage
import app.media.MediaStorage
import app.repository.LanguageRepository
import app.usecase.getmain.GetMainUseCase
import app.usecase.save.SaveImagesUseCase
import app.usecase.share.ShareImagesUseCase
import app.usecase.split.SplitImageUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.MainViewModel

/** The app's own definitions; [AppModule] adds the context. */
val appModules = module {
    single { AnalyticsProvider(get()) }
    // Bound under the MediaStorage interface, so every get() asking for MediaStorage receives this
    // one ContextMediaStorage.
    single<MediaStorage> { ContextMediaStorage(get()) }
    single { LanguageRepository(get()) }
    factory { GetMainUseCase(get()) }
    factory { SplitImageUseCase(get(), get()) }
    factory { SaveImagesUseCase(get(), get()) }
    factory { ShareImagesUseCase(get(), get()) }
    // Each get() infers its type from the parameter it fills, so the seven calls resolve
    // independently.
    viewModel { MainFragmentViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { MainViewModel() }
}
