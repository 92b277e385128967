package coroutines.intrinsics;

/**
 * Empty abstract base of CoroutineIntrinsics; it adds no members.
 */
abstract class CoroutineIntrinsicsSupport {
}
