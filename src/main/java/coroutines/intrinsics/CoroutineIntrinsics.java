/*
 * Exposes the suspended marker value through a static accessor method.
 */
package coroutines.intrinsics;

abstract class CoroutineIntrinsics extends CoroutineIntrinsicsSupport {
    public static Object getCoroutineSuspended() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
