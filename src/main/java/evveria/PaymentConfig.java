/*
 * Constants for payment handling: channel ids, status codes, method labels, single-letter account
 * key types and event name strings, plus a lookup from a method label to its icon resource. The
 * icon lookup compares its input against PaymentMethod labels, so those labels are the strings
 * callers must pass.
 */
package evveria;

import com.prilelio.pack.games.R;

public abstract class PaymentConfig {

    // =========================
    // PAYMENT CHANNEL
    // =========================
    public enum PaymentChannel {
        /**
         * Ids are explicit numbers from 1 to 5, not ordinals, so reordering the constants keeps
         * each id.
         */
        OVO(1),
        DANA(2),
        PIX(3),
        PAYPAL(4),
        PAG_BANK(5);

        private final int id;

        PaymentChannel(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    // =========================
    // PAYMENT STATUS
    // =========================
    public enum PaymentStatus {
        /**
         * Only codes 1 and 3 exist; the ordinals (0 and 1) differ from them, so compare getCode()
         * rather than ordinal().
         */
        IN_REVIEW(1),
        SUCCESS(3);

        private final int code;

        PaymentStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    // =========================
    // PAYMENT METHOD (LABEL)
    // =========================
    public enum PaymentMethod {
        OVO("OVO"),
        DANA("DANA"),
        PIX("PIX"),
        PAYPAL("PAYPAL"),
        /**
         * The label "PAGBANK" has no underscore, so a string built from the constant name, such as
         * "PAG_BANK", does not match it.
         */
        PAG_BANK("PAGBANK");

        private final String label;

        PaymentMethod(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    // =========================
    // ACCOUNT KEY TYPE
    // =========================
    public enum AccountKeyType {
        /**
         * Each label is a single letter; EVB maps to "B".
         */
        EMAIL("E"),
        CPF("C"),
        PHONE("P"),
        EVB("B");

        private final String label;

        AccountKeyType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    // =========================
    // PAYMENT ICON
    // =========================
    public static int getPaymentIconRes(String paymentMethod) {

        // Matching ignores case, so "pix" and "Pix" both select the PIX icon; a null argument
        // fails every equalsIgnoreCase test.
        if (PaymentMethod.PIX.getLabel().equalsIgnoreCase(paymentMethod)) {
            return R.mipmap.mipmapIdPix;
        }
        if (PaymentMethod.PAG_BANK.getLabel().equalsIgnoreCase(paymentMethod)) {
            return R.mipmap.mipmapIdPagBank;
        }
        if (PaymentMethod.OVO.getLabel().equalsIgnoreCase(paymentMethod)) {
            return R.mipmap.mipmapIdOvo;
        }
        if (PaymentMethod.DANA.getLabel().equalsIgnoreCase(paymentMethod)) {
            return R.mipmap.mipmapIdDana;
        }

        // Reached for null, unknown labels and "PAYPAL", which has no branch of its own.
        return R.mipmap.mipmapIdDefault;
    }

    // =========================
    // EVENTS
    // =========================
    public static String eventOpen = "evt_open";
    public static String adLoadEvent = "ad_load";
    public static String adChance = "ad_chance";

    public static String adError = "ad_error";
    public static String adShow = "ad_show";
    public static String adClick = "ad_click";
    public static String superPackingEvent = "superpacking";
    public static String adPaid = "ad_paid";


}
