/*
 * Abstract base that adds nothing beyond CoroutineIntrinsics' inherited members.
 */
package coroutines.intrinsics;

public abstract class CoroutineSuspendBase extends CoroutineIntrinsics {}
