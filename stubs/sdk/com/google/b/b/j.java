package com.google.b.b;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

/** Adapter: ZXing under its obfuscated name (com.google.b), handing the work to the served ZXing core. The hybrid binarizer. */
public class j extends Binarizer {
	private final HybridBinarizer real;

	public j(LuminanceSource source) {
		super(source);
		real = new HybridBinarizer(source);
	}

	@Override
	public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
		return real.getBlackRow(y, row);
	}

	@Override
	public BitMatrix getBlackMatrix() throws NotFoundException {
		return real.getBlackMatrix();
	}

	@Override
	public Binarizer createBinarizer(LuminanceSource source) {
		return new j(source);
	}
}
