/*
 * Adds array or iterable elements to a mutable collection, reporting whether it changed.
 */
package runtime.collections

fun <T> MutableCollection<in T>.addAll(elements: Array<out T>): Boolean {
    return addAll(elements.asList())
}

fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    return if (elements is Collection<T>) addAll(elements) else {
        var result = false
        // Stays false only if no add succeeds, as with empty input.
        for (item in elements) if (add(item)) result = true
        result
    }
}
