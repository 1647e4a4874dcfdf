package components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds any view model through its constructor, handing each parameter the shared object of its
 * type: the repository, the preferences or the REST API.
 */
class ViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.constructors.filter { !it.isSynthetic }.maxByOrNull { it.parameterTypes.size }
            ?: throw IllegalArgumentException("${modelClass.name} has no public constructor")
        val arguments = constructor.parameterTypes.map { provide(it, modelClass) }.toTypedArray()
        return modelClass.cast(constructor.newInstance(*arguments))!!
    }

    private fun provide(type: Class<*>, modelClass: Class<*>): Any {
        val shared = listOf(appComponent.apiRepository, appComponent.preferences, appComponent.restApi)
        return shared.firstOrNull { type.isInstance(it) }
            ?: throw IllegalArgumentException("No ${type.name} to build ${modelClass.name} with")
    }
}
