/*
 * Tests the currency formatting in FormatUtils and its digit, email, phone and account checks.
 * Each test runs under Locale.US. Afterwards the default locale comes back and the shared static
 * WithdrawCache.userInfo is replaced, so a country or currency set in one test does not leak into
 * the next.
 */
package evveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilelio.pack.games.utils.http.WithdrawCache;
import com.prilelio.pack.games.utils.http.resp.KingsUserInfoUfResp;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FormatUtilsTest {
    private Locale saved;

    @Before
    public void useUsLocale() {
        saved = Locale.getDefault();
        // Fixes comma grouping and dot decimals, so expected strings such as 1,234.57 hold on any
        // machine.
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        Locale.setDefault(saved);
        WithdrawCache.userInfo = new KingsUserInfoUfResp();
    }

    @Test
    public void formatCurrencyDropsDecimalsForIndonesiaOnly() {
        WithdrawCache.userInfo.setCt("BR");
        // With country BR, 1234.567 keeps two decimals and rounds to 1,234.57.
        assertEquals("1,234.57", FormatUtils.formatCurrency(1234.567));
        WithdrawCache.userInfo.setCt("id");
        // Country id drops the decimals, so 1234.567 rounds to 1,235.
        assertEquals("1,235", FormatUtils.formatCurrency(1234.567));
        WithdrawCache.userInfo.setCt("BR");
        WithdrawCache.userInfo.setCr("IDR");
        // Currency IDR drops the decimals even with country BR, so either value alone gives the
        // whole-number form.
        assertEquals("1,235", FormatUtils.formatCurrency(1234.567));
    }

    @Test
    public void isNumericTakesAsciiDigitsOnly() {
        assertTrue(FormatUtils.isNumeric("0812345"));
        assertFalse(FormatUtils.isNumeric(""));
        assertFalse(FormatUtils.isNumeric("-12"));
        assertFalse(FormatUtils.isNumeric("1.5"));
        assertFalse(FormatUtils.isNumeric(null));
    }

    @Test
    public void isValidEmailNeedsNameAtDomainWithTopLevel() {
        assertTrue(FormatUtils.isValidEmail("ana.silva@example.com.br"));
        assertFalse(FormatUtils.isValidEmail("ana.silva@example"));
        assertFalse(FormatUtils.isValidEmail("ana silva@example.com"));
        assertFalse(FormatUtils.isValidEmail(null));
    }

    @Test
    public void isValidPhoneTakesTenToThirteenDigits() {
        assertTrue(FormatUtils.isValidPhone("0812345678"));
        assertTrue(FormatUtils.isValidPhone("6281234567890"));
        // Ten to thirteen digits pass; nine and fourteen fail.
        assertFalse(FormatUtils.isValidPhone("081234567"));
        assertFalse(FormatUtils.isValidPhone("08123456789012"));
        assertFalse(FormatUtils.isValidPhone("0812-345-678"));
    }

    @Test
    public void isValidAccountTakesDigitsWithOptionalCheckDigit() {
        assertTrue(FormatUtils.isValidAccount("12345678-9"));
        assertTrue(FormatUtils.isValidAccount("12345"));
        // Five digits is the least accepted, and only a single digit may follow the dash.
        assertFalse(FormatUtils.isValidAccount("1234"));
        assertFalse(FormatUtils.isValidAccount("12345678-90"));
        assertFalse(FormatUtils.isValidAccount("12ab5678"));
    }
}
