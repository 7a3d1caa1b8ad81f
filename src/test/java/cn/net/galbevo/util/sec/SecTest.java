/*
 * Tests MD5 signing and random values, then DES and RSA round trips through the Main wrappers, and
 * that failures surface as AppException with the matching ErrorCode. The RSA wrapper returns both
 * halves in a map under publicKey and privateKey, and each half must decrypt what the other
 * encrypted.
 */
package cn.net.galbevo.util.sec;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

import cn.net.galbevo.util.exception.AppException;
import cn.net.galbevo.util.exception.ErrorCode;
import cn.net.galbevo.util.sec.des.DesCoderMain;
import cn.net.galbevo.util.sec.rsa.RSACoderMain;

/**
 * MD5、DES、RSA（jobs 20-22）
 */
public class SecTest {

	@Test
	public void md5AndRandoms() throws Exception {
		// The MD5 of abc, in lowercase hex, is checked, and a null input gives "".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Main.sign("abc"));
		assertEquals("", Md5Main.sign(null));
		assertTrue(Md5Main.getRandom().matches("\\d{6}"));
		// The random is six decimal digits; the password is ten lowercase hex characters.
		assertTrue(Md5Main.getRandomPassword().matches("[0-9a-f]{10}"));
	}

	@Test
	public void desRoundTripAndABadKey() throws Exception {
		String key = DesCoderMain.getKey();
		String secret = DesCoderMain.encrypt("统计 data", key);
		assertNotEquals("统计 data", secret);
		assertEquals("统计 data", DesCoderMain.decrypt(secret, key));
		try {
			// "abc" decodes to too few bytes for a DES key, so encryption fails with
			// DES_ENCRYPT_ERROR.
			DesCoderMain.encrypt("data", "abc");
			fail();
		} catch (AppException e) {
			assertEquals(ErrorCode.DES_ENCRYPT_ERROR, e.getErrorCode());
		}
	}

	@Test
	public void rsaRoundTripsAndAFailure() throws Exception {
		Map<String, String> keys = RSACoderMain.getKey();
		String pub = keys.get("publicKey");
		String pri = keys.get("privateKey");
		assertEquals("signed", RSACoderMain.decryptByPublic(RSACoderMain.encryptByPrivate("signed", pri), pub));
		assertEquals("sealed", RSACoderMain.decryptByPrivate(RSACoderMain.encryptByPublic("sealed", pub), pri));
		try {
			// A private key string given where a public key is expected fails inside
			// encryptByPublic, so the code is the public-encryption error, not a decryption one.
			RSACoderMain.decryptByPrivate(RSACoderMain.encryptByPublic("sealed", pri), pri);
			fail();
		} catch (AppException e) {
			assertEquals(ErrorCode.RSA_ENCRYPT_OF_PUBLIC_ERROR, e.getErrorCode());
		}
	}
}
