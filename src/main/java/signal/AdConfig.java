package signal;

/**
 * Configuration the calling ad SDK hands to a signal provider; the provider passes it on to each
 * SignalRequest unread.
 */
public class AdConfig {
}
