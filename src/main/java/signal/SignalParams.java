package signal;

/**
 * Per-request options from the calling ad SDK; passed along unread and may be null.
 */
public class SignalParams {
}
