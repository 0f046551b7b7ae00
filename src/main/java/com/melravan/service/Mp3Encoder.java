package com.melravan.service;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * Mono 16-bit PCM to constant-bitrate mp3 frames (jump3r, the pure Java LAME port; Android has no
 * mp3 encoder). Frames come out as they are complete, so a file they are appended to is an mp3
 * while the recording goes on.
 */
final class Mp3Encoder {
	private final Lame lame = new Lame();
	private final LameGlobalFlags flags;
	private int[] samples = new int[0];

	Mp3Encoder(int sampleRate, int kbps) {
		GainAnalysis ga = new GainAnalysis();
		BitStream bs = new BitStream();
		Presets presets = new Presets();
		QuantizePVT qupvt = new QuantizePVT();
		Quantize qu = new Quantize();
		VBRTag vbr = new VBRTag();
		Version ver = new Version();
		ID3Tag id3 = new ID3Tag();
		Reservoir rv = new Reservoir();
		Takehiro tak = new Takehiro();
		MPGLib mpg = new MPGLib();
		Interface intf = new Interface();
		Common common = new Common();
		// The jump3r modules call each other, so all of them must be wired before lame_init.
		lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
		bs.setModules(ga, mpg, ver, vbr);
		id3.setModules(bs, ver);
		presets.setModules(lame);
		qu.setModules(bs, rv, qupvt, tak);
		qupvt.setModules(tak, rv, lame.enc.psy);
		rv.setModules(bs);
		tak.setModules(qupvt);
		vbr.setModules(lame, bs, ver);
		mpg.setModules(intf, common);
		intf.setModules(vbr, common);

		flags = lame.lame_init();
		flags.num_channels = 1;
		flags.in_samplerate = sampleRate;
		flags.out_samplerate = sampleRate;
		flags.mode = MPEGMode.MONO;
		flags.brate = kbps;
		// Every field is set before lame_init_params, which works its settings out from these
		// flags.
		flags.quality = 5;
		// no Xing frame: it would need the finished file to be rewritten
		flags.bWriteVbrTag = false;
		// Called before write_id3tag_automatic is cleared, so no tag is written into the stream.
		id3.id3tag_init(flags);
		flags.write_id3tag_automatic = false;
		lame.lame_init_params(flags);
	}

	/** Encodes n samples; returns how many mp3 bytes were put into out. */
	int encode(short[] pcm, int n, byte[] out) {
		// The buffer only grows and is reused, so each read does not allocate a new one.
		if (samples.length < n)
			samples = new int[n];
		for (int i = 0; i < n; i++)
			samples[i] = pcm[i] << 16;
		// The same array is passed for both channels because the input has only one.
		return lame.lame_encode_buffer_int(flags, samples, samples, n, out, 0, out.length);
	}

	/** The last frames; the encoder is closed afterwards. */
	int finish(byte[] out) {
		// Call this once, after the last encode; the flags are closed afterwards and cannot be
		// used again.
		int size = lame.lame_encode_flush(flags, out, 0, out.length);
		lame.lame_close(flags);
		return size;
	}
}
