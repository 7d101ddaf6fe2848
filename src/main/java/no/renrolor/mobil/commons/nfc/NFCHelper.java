package no.renrolor.mobil.commons.nfc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.util.Log;

@SuppressLint("NewApi")
public class NFCHelper {

	private final static String TAG = "NFCHelper";

	public int returnsFive() {
		return 5;
	}

	/**
	 * Check if the device is capable of using Near Field Comunication
	 * 
	 * @return true if the current device have NFC
	 */
	public boolean isDeviceNFCCapable(Context context) {
		Log.i(TAG, "NFC is " + (NfcAdapter.getDefaultAdapter(context) == null ? "not " : "") + "available");
		// This is true whenever the device has an adapter, whether or not NFC is switched on.
		return NfcAdapter.getDefaultAdapter(context) != null;
	}

	/**
	 * 
	 * @return The default NfcAdapter
	 * @throws Exception
	 *             if NFC is not available on the device
	 * @see NfcAdapter.getDefaultAdapter()
	 */
	public NfcAdapter getNfcAdapter(Context context) throws Exception {
		if(!isDeviceNFCCapable(context)) {
			throw new Exception("NFC unavailable on device");
		}
		return NfcAdapter.getDefaultAdapter(context);
	}
	
	/**
	 * Writes the ut tag
	 */
	public void writeUtTag() {
		//TODO: hent id fra intent
		byte[] id = {};
		//TODo: lag payload
		byte[] payload = {};
		
		NdefMessage msg = createMessage(new NdefRecord[] 
				{
				createExternalRecordManually("no.bouvet.nrkut", id, payload),
				// currently null
				createApplicationRecord("no.bouvet.nrkut")
				});
		Tag tag = null;
		writeTag(msg, tag);

	}

	/**
	 * Helper to create a new message
	 */
	public NdefMessage createMessage(NdefRecord[] records) {
		return new NdefMessage(records);
	}

	/**
	 * Creates a record of type EXTERNAL
	 */
	public NdefRecord createExternalRecordManually(String types, byte[] id,
			byte[] payload) {
		// The type is the given domain plus ":externalType", encoded with the platform default
		// charset. For example, "a.b" becomes "a.b:externalType".
		byte[] t = (types + ":externalType").getBytes();
		return new NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, t, id, payload);
	}
	
	/**
	 * Placeholder for an android app record; always returns null
	 */
	public NdefRecord createApplicationRecord(String pkg) {
		return null;
	}

	/**
	 * Writes and formats the tag
	 */
	public void writeTag(NdefMessage msg, Tag tag) {
		// The size is computed once, so it can be checked against the tag's maximum size before
		// writing.
		int size = msg.toByteArray().length;

		try {
			// A tag without NDEF is formatted with the message in one step. An NDEF tag is first
			// checked for writability and capacity. Every exception ends up only logged.
			Ndef ndef = Ndef.get(tag);
			if (ndef == null) {
				// The tag is not NDEF formatted yet, format it with the message.
				NdefFormatable formatable = NdefFormatable.get(tag);
				if (formatable != null) {
					try {
						formatable.connect();
						try {
							formatable.format(msg);
							Log.i(TAG, "Tag written");
						} catch (Exception e) {
							// the tag refused to format
							// (Example: tag was read-only)
							Log.e(TAG, "Tag refused to format");
						}
					} catch (Exception e) {
						// the tag refused to connect
						Log.e(TAG, "Tag refused to connect");
					} finally {
						// This close runs whether connect or format failed.
						formatable.close();
					}
				} else {
					// the tag does not support NDEF
					Log.e(TAG, "Tag does not support NDEF");
				}
			} else {
				// The tag is already formatted, just write the message to it.
				ndef.connect();
				try {
					if (!ndef.isWritable()) {
						// the tag is read-only
						Log.e(TAG, "Tag is read-only");
					} else if (ndef.getMaxSize() < size) {
						// the message is too big for this tag
						Log.e(TAG, "Message is too big for tag");
					} else {
						ndef.writeNdefMessage(msg);
						Log.i(TAG, "Tag written");
					}
				} catch (Exception e) {
					// the tag refused to connect
					Log.e(TAG, "Tag refused to connect");
				} finally {
					ndef.close();
				}
			}
		} catch (Exception e) {
			Log.e("URLTagger", "Exception when writing tag", e);
			Log.e(TAG, "General exception: " + e.getMessage());
		}
	}
	

}
