/*
 * Checks ContactUtils.isValidContact: an eleven-digit CPF passes only when both check digits are
 * right, other lengths and punctuation fail, and an email passes.
 */
package evveria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContactUtilsTest {

    @Test
    public void cpfNeedsElevenDigitsAndBothCheckDigits() {
        assertTrue(ContactUtils.isValidContact("52998224725"));
        assertTrue(ContactUtils.isValidContact("11144477735"));
        // The tenth digit, the first check digit, is changed from 2 to 3, so the number must be
        // rejected.
        assertFalse(ContactUtils.isValidContact("52998224735"));
        assertFalse(ContactUtils.isValidContact("52998224726"));
        assertFalse(ContactUtils.isValidContact("5299822472"));
        assertFalse(ContactUtils.isValidContact("529982247250"));
        assertFalse(ContactUtils.isValidContact("529.982.247-25"));
    }

    @Test
    public void anEmailIsAlsoAContact() {
        assertTrue(ContactUtils.isValidContact("ana@example.com"));
    }
}
