package viewmodel

import androidx.lifecycle.ViewModel

/** The activity's view model; the screen's state lives in the fragments' view models. */
class MainViewModel : ViewModel()
