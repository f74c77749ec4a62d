/*
 * A bare view model subclass with no fields, methods or overrides.
 */
package app.livesession.viewmodel

import androidx.lifecycle.ViewModel

class ParticipantsViewModel : ViewModel()
