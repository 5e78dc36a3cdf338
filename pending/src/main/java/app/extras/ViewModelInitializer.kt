package app.extras

/**
 * Pairs a model class with the function that creates it from [Extras].
 */
class ViewModelInitializer<T>(
    val modelClass: Class<T>,
    val initializer: (Extras) -> T
)
