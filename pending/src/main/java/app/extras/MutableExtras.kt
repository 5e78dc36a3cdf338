package app.extras

/**
 * Extras that start out as a copy of [initialExtras].
 */
class MutableExtras(initialExtras: Extras = DefaultExtras.INSTANCE) : Extras() {
    init {
        // Copies every entry of initialExtras into this map at construction.
        map.putAll(initialExtras.map)
    }
}
