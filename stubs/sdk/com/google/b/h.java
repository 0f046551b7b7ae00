package com.google.b;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;

/** Adapter: ZXing under its obfuscated name (com.google.b), handing the work to the served ZXing core. The QR code reader. */
public class h {
	private final QRCodeReader real = new QRCodeReader();

	public h() {
	}

	/** Decodes the QR code in the image; i when there is none or it cannot be read. */
	public Result a(BinaryBitmap image) throws i {
		try {
			return real.decode(image);
		} catch (ReaderException e) {
			throw new i(e);
		}
	}
}
