/*
 * Defines integer codes for message kinds, notification kinds, call-log entries, group roles and
 * message boxes. It also has helpers that map a file name or URL to a message code by its
 * extension. Most message codes keep a media category in the upper bits and a direction in the low
 * two bits, so OR-ing a category with TYPE_RECV (1) or TYPE_SEND (2) gives its receive or send
 * code. Both helpers lowercase the input before matching. The two-argument helper picks the
 * direction, while the one-argument helper returns only receive codes.
 */
package com.welravio.rcsdailer.util;

import android.text.TextUtils;

import java.util.Locale;

public class Type {
	/**
	 * Plain text codes use the small values 0 to 6, with receive and send matching the direction
	 * bits 1 and 2 that the media codes below use.
	 */
	public static final int TYPE_MSG_SYSTEM_TEXT = 0;
	public static final int TYPE_MSG_TEXT_RECV = 1;
	public static final int TYPE_MSG_TEXT_SEND = 2;

	public static final int TYPE_MSG_TEXT_DRAFT = 3;
	public static final int TYPE_MSG_TEXT_OUTBOX = 4;
	public static final int TYPE_MSG_TEXT_FAIL = 5;
	public static final int TYPE_MSG_TEXT_QUEUE = 6;
	public static final int TYPE_PLATFORM_TEXT = 10;

	/**
	 * Image codes use category 0x10, so receive is 0x11 and send is 0x12; the platform image code
	 * 0x14 sets bit 4 instead of a direction bit.
	 */
	public static final int TYPE_MSG_IMG = 0x10;
	public static final int TYPE_MSG_IMG_RECV = 0x10 | 1;
	public static final int TYPE_MSG_IMG_SEND = 0x10 | 2;
	public static final int TYPE_PLATFORM_IMAGE = TYPE_MSG_IMG | 4;

	/**
	 * Video uses category 0x30 (receive 0x31, send 0x32), and audio below uses 0x20 (receive 0x21,
	 * send 0x22).
	 */
	public static final int TYPE_MSG_VIDEO = 0x10 * 3;
	public static final int TYPE_MSG_VIDEO_RECV = 0x10 * 3 | 1;
	public static final int TYPE_MSG_VIDEO_SEND = 0x10 * 3 | 2;
	public static final int TYPE_PLATFORM_VIDEO = 30;

	public static final int TYPE_MSG_AUDIO = 0x10 * 2;
	public static final int TYPE_MSG_AUDIO_RECV = 0x10 * 2 | 1;
	public static final int TYPE_MSG_AUDIO_SEND = 0x10 * 2 | 2;
	public static final int TYPE_PLATFORM_AUDIO = TYPE_MSG_AUDIO | 8;

	/**
	 * These direction bits are OR-ed onto a category to form the other _RECV and _SEND codes.
	 */
	public static final byte TYPE_SEND = 2;
	public static final byte TYPE_RECV = 1;

	public static final int TYPE_MSG_SYSTEM = TYPE_MSG_SYSTEM_TEXT;
	public static final int TYPE_MSG_FILE = 0x40;
	public static final int TYPE_MSG_FILE_RECV = TYPE_MSG_FILE | TYPE_RECV;
	public static final int TYPE_MSG_FILE_SEND = TYPE_MSG_FILE | TYPE_SEND;

	/**
	 * File codes with bit 4 set: 0x40|4 is 0x44, which gives receive 0x45 and send 0x46.
	 */
	public static final int TYPE_MSG_FILE_YUN = TYPE_MSG_FILE | 4;
	public static final int TYPE_MSG_FILE_YUN_RECV = TYPE_MSG_FILE_YUN
			| TYPE_RECV;
	public static final int TYPE_MSG_FILE_YUN_SEND = TYPE_MSG_FILE_YUN
			| TYPE_SEND;

	public static final int TYPE_MSG_GIF = 0x10 * 6;
	public static final int TYPE_MSG_GIF_RECV = TYPE_MSG_GIF | TYPE_RECV;
	public static final int TYPE_MSG_GIF_SEND = TYPE_MSG_GIF | TYPE_SEND;

	/**
	 * 100 is 0x64, so OR-ing the direction bits gives 101 and 102.
	 */
	public static final int TYPE_MSG_EGIF = 100;
	public static final int TYPE_MSG_EGIF_RECV = TYPE_MSG_EGIF | TYPE_RECV;
	public static final int TYPE_MSG_EGIF_SEND = TYPE_MSG_EGIF | TYPE_SEND;

	public static final int TYPE_MSG_BURNED = 8;

	public static final int TYPE_MSG_PIC_TEXT = 192;
	/**
	 * These are built by addition rather than OR: 192 + 4 is 196, and adding 1 gives single
	 * receive 193 and multiple receive 197.
	 */
	public static final int TYPE_MSG_PIC_TEXT_MULIT = TYPE_MSG_TEXT_OUTBOX
			+ TYPE_MSG_PIC_TEXT;
	public static final int TYPE_MSG_SINGLE_PIC_TEXT_RECV = TYPE_MSG_PIC_TEXT
			+ TYPE_MSG_TEXT_RECV;
	public static final int TYPE_MSG_MULIT_PIC_TEXT_RECV = TYPE_MSG_PIC_TEXT_MULIT
			+ TYPE_MSG_TEXT_RECV;

	public static final int TYPE_MSG_LOCATION = 256;
	public static final int TYPE_MSG_LOC_RECV = 257;
	public static final int TYPE_MSG_LOC_SEND = 258;

	public static final int TYPE_MSG_CARD = 112;
	public static final int TYPE_MSG_CARD_RECV = 113;
	public static final int TYPE_MSG_CARD_SEND = 114;

	/**
	 * 定义通知的类型
	 */
	/** 系统通知 */
	public static final int TYPE_SYSMSG_NOTIFY = 0x01;
	/** 邀请通知 */
	public static final int TYPE_SYSMSG_INVITE = 0x04;
	/** 转呼通知 */
	public static final int TYPE_SYSMSG_ATTORN = 0x10;

	public static final int TYPE_MSG_CALL = 0x80;
	public static final int TYPE_MSG_AUDIO_CALL_RECV = TYPE_MSG_CALL | 0x01;
	public static final int TYPE_MSG_AUDIO_CALL_SEND = TYPE_MSG_CALL | 0x02;
	// 视频通话
	public static final int TYPE_MSG_CALL_VIDEO = TYPE_MSG_CALL | 0x04;
	public static final int TYPE_MSG_VIDEO_CALL_RECV = TYPE_MSG_CALL | 0x05;
	public static final int TYPE_MSG_VIDEO_CALL_SEND = TYPE_MSG_CALL | 0x06;

	/**
	 * Call-log codes form their own numbering, 1 to 6, apart from the message codes above.
	 */
	public static final int TYPE_CALLOG_AUDIO_CALL_INVITE = 0x1;
	public static final int TYPE_CALLOG_AUDIO_CALL_RECV = 0x2;
	public static final int TYPE_CALLOG_VIDEO_CALL_INVITE = 0x3;
	public static final int TYPE_CALLOG_VIDEO_CALL_RECV = 0x4;
	public static final int TYPE_CONFCALL_CALLOG_VIDEO_CALL_INVITE = 0x5;
	public static final int TYPE_CONFCALL_CALLOG_VIDEO_CALL_RECV = 0x6;

	/*
	 * 绑定的群组类型
	 */
	public static final int TYPE_LEVEL_BLOCK = -1;
	public static final int TYPE_LEVEL_NORNAL = 0x10;
	public static final int TYPE_LEVEL_CONTROL = 0x20;
	public static final int TYPE_LEVEL_ORDER = 0x30;
	public static final int TYPE_LEVEL_CREATER = 0x40;

	/**
	 * Each box code is a single bit, so several boxes can share one mask and be tested with AND.
	 */
	public static final int TYPE_BOX_MESSAGE = 1;
	public static final int TYPE_BOX_MAIL = 1 << 1;
	public static final int TYPE_BOX_NOTIFY = 1 << 2;
	public static final int TYPE_BOX_GROUP = 1 << 3;
	public static final int TYPE_BOX_SYSMSG = 1 << 4;
	public static final int TYPE_BOX_PLATFORM = 1 << 5;
	public static final int TYPE_BOX_BROADCAST = 1 << 6;
	public static final int TYPE_BOX_FEI_XIN = 1 << 7;
	public static final int TYPE_BOX_MMS = 1 << 9;
	public static final int TYPE_BOX_SMS = 1 << 10;

	/**
	 * 128 * 3, i.e. 384.
	 */
	public static final int TYPE_COUNT = TYPE_BOX_FEI_XIN * 3;

	/**
	 * True when bit 8 is set, whatever the other bits are; e.g. 0x18 gives true and 0x11 gives
	 * false.
	 */
	public static boolean isBurned(int type) {
		return (type & TYPE_MSG_BURNED) > 0;
	}

	/**
	 * 返回富媒体类型
	 * 
	 * @param isRecv
	 */
	public static int getRichMediaType(String url, boolean isRecv) {
		// This starting value is replaced on every path below.
		int type = TYPE_MSG_IMG_RECV;
		// Null or empty input yields a text code, not a media code.
		if (TextUtils.isEmpty(url)) {
			type = isRecv ? TYPE_MSG_TEXT_RECV : TYPE_MSG_TEXT_SEND;
		} else {
			// Lowercasing makes the match case-insensitive; e.g. "Clip.MP4" with isRecv false
			// becomes "clip.mp4" and yields 0x32.
			String lowUrl = url.toLowerCase(Locale.getDefault());
			if (lowUrl.endsWith(".jpeg") || lowUrl.endsWith(".jpg")
					|| lowUrl.endsWith(".bmp") || lowUrl.endsWith(".png")) {
				type = isRecv ? TYPE_MSG_IMG_RECV : TYPE_MSG_IMG_SEND;
			} else if (lowUrl.endsWith(".gif")) {
				// GIF 按图片类型处理
				type = isRecv ? TYPE_MSG_IMG_RECV : TYPE_MSG_IMG_SEND;
			} else if (lowUrl.endsWith(".3gp") || lowUrl.endsWith(".mp4")) {
				type = isRecv ? TYPE_MSG_VIDEO_RECV : TYPE_MSG_VIDEO_SEND;
			} else if (lowUrl.endsWith(".amr")) {
				type = isRecv ? TYPE_MSG_AUDIO_RECV : TYPE_MSG_AUDIO_SEND;
			} else if (lowUrl.endsWith(".vcf")) {
				type = isRecv ? TYPE_MSG_CARD_RECV : TYPE_MSG_CARD_SEND;
			} else {
				// Any extension not listed above, or no extension at all, falls back to the file
				// code for the given direction.
				type = isRecv ? TYPE_MSG_FILE_RECV : TYPE_MSG_FILE_SEND;
			}
		}
		return type;
	}

	/**
	 * 根据文件扩展获取富媒体类型
	 * 
	 * @param url
	 */
	public static int getRichMediaType(String url) {
		// Unlike the two-argument version, image extensions are not checked here, so "a.png" falls
		// through to the file code 0x41, and every result is a receive code.
		int type = TYPE_MSG_FILE_RECV;
		if (TextUtils.isEmpty(url)) {
			type = TYPE_MSG_TEXT_RECV;
		} else {
			String lowUrl = url.toLowerCase(Locale.getDefault());
			if (lowUrl.endsWith(".3gp") || lowUrl.endsWith(".mp4")) {
				type = TYPE_MSG_VIDEO_RECV;
			} else if (lowUrl.endsWith(".amr")) {
				type = TYPE_MSG_AUDIO_RECV;
			} else if (lowUrl.endsWith(".vcf")) {
				type = TYPE_MSG_CARD_RECV;
			} else {
				type = TYPE_MSG_FILE_RECV;
			}
		}
		return type;
	}
}
