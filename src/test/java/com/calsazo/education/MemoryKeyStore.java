/*
 * Registers a JCA provider named "AndroidKeyStore" so that app code asking for that key store, or
 * for an AES KeyGenerator from it, gets the in-memory classes below. install adds the provider at
 * most once per JVM. Generator takes the alias from the KeyGenParameterSpec, makes a random AES
 * key and records it in the static KEYS map. Store reads, lists and deletes entries of that same
 * map, so a key made through the generator is found by alias through KeyStore.getKey. KEYS is
 * static and is shared by every Generator and Store instance.
 */
package com.calsazo.education;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in, for the tests only, of the device's "AndroidKeyStore", which Robolectric lacks: AES keys
 * are made under an alias and kept in memory for the test run.
 */
public final class MemoryKeyStore extends Provider {
	/**
	 * Written only by Generator.engineGenerateKey and read by Store. It is a plain HashMap, so a
	 * null alias is accepted as a key.
	 */
	static final Map<String, SecretKey> KEYS = new HashMap<>();

	MemoryKeyStore() {
		// The first argument is the provider name that Security.getProvider and
		// KeyStore.getInstance look up.
		super("AndroidKeyStore", "1.0", "in-memory key store for tests");
		// JCA creates services by reflection from these class names. That is why both nested
		// classes are public static with implicit no-arg constructors.
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", Generator.class.getName());
	}

	static void install() {
		// startServer calls install before every test, and this check keeps a second copy from
		// being added.
		if (Security.getProvider("AndroidKeyStore") == null) {
			Security.addProvider(new MemoryKeyStore());
		}
	}

	public static final class Generator extends KeyGeneratorSpi {
		private String alias;

		@Override
		protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
			// Only KeyGenParameterSpec init is supported, and any other spec type fails the cast.
			// The alias is held until engineGenerateKey runs.
			alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
		}

		@Override
		protected void engineInit(SecureRandom random) {
			// Without a spec there is no alias to store the key under.
			throw new UnsupportedOperationException();
		}

		@Override
		protected void engineInit(int keySize, SecureRandom random) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected SecretKey engineGenerateKey() {
			// 16 random bytes make a 128-bit AES key. Generating again under the same alias
			// replaces the earlier key in KEYS.
			byte[] raw = new byte[16];
			new SecureRandom().nextBytes(raw);
			SecretKey key = new SecretKeySpec(raw, "AES");
			KEYS.put(alias, key);
			return key;
		}
	}

	public static final class Store extends KeyStoreSpi {
		@Override
		public Key engineGetKey(String alias, char[] password) {
			// The password is ignored, and an unknown alias yields null.
			return KEYS.get(alias);
		}

		@Override
		public boolean engineContainsAlias(String alias) {
			return KEYS.containsKey(alias);
		}

		/**
		 * Nothing is persisted, so loading is a no-op and KeyStore.load(null) succeeds.
		 */
		@Override
		public void engineLoad(InputStream stream, char[] password) {
		}

		@Override
		public Enumeration<String> engineAliases() {
			return Collections.enumeration(KEYS.keySet());
		}

		@Override
		public int engineSize() {
			return KEYS.size();
		}

		@Override
		public boolean engineIsKeyEntry(String alias) {
			return KEYS.containsKey(alias);
		}

		@Override
		public void engineDeleteEntry(String alias) {
			KEYS.remove(alias);
		}

		/**
		 * The map holds only secret keys, so no certificate data exists for any alias.
		 */
		@Override
		public Certificate[] engineGetCertificateChain(String alias) {
			return null;
		}

		@Override
		public Certificate engineGetCertificate(String alias) {
			return null;
		}

		@Override
		public Date engineGetCreationDate(String alias) {
			return null;
		}

		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			// Entries come only from Generator; importing a key this way is refused.
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean engineIsCertificateEntry(String alias) {
			return false;
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert) {
			return null;
		}

		@Override
		public void engineStore(OutputStream stream, char[] password) {
			throw new UnsupportedOperationException();
		}
	}
}
