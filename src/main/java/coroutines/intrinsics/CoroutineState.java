/*
 * Three markers: suspended, undecided and resumed coroutine states.
 */
package coroutines.intrinsics;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
