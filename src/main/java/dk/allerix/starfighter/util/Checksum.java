package dk.allerix.starfighter.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class is responsible for calculating the MD5 checksum
 *
 */
public class Checksum {
	
	/**
	 * Returns 32 uppercase hex characters, the 16-byte MD5 digest of timestamp, salt and device
	 * ID.
	 */
	public static String getChecksumParameter(String key, long timestamp){		
		
        String theKey = createKey(key, timestamp);
        byte[] theBytes = theKey.getBytes();
        byte[] checkSumBytes = null;

        try {
            // creating the MessageDigestObject, specifying the
            // algorithm object
            MessageDigest theAlgorithm = MessageDigest.getInstance("MD5");
            // resetting the object
            theAlgorithm.reset();
            // updating with the bytes to digest
            theAlgorithm.update(theBytes);
            // getting the digested bytes into a seperate byte array
            checkSumBytes = theAlgorithm.digest();

        } catch (NoSuchAlgorithmException nsae) {
            // If MD5 is unavailable, checkSumBytes stays null and the hex conversion below throws.
            nsae.printStackTrace();
        }
        // building a hex string
        String checkSumAsHex = byteArrayToHexString(checkSumBytes);
        if (checkSumAsHex.length() != 32) {
            throw new RuntimeException("bad checksum computation!!");
        }
        return checkSumAsHex;
	}
	
    public static String byteArrayToHexString(byte[] b) {

        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xff; // take as unsigned
            // Pads to two digits, so 0x0a becomes "0A" and every byte takes exactly two
            // characters.
            if (v < 16) { // check if we need a leading zero before the hex.
                sb.append('0');
            }
            // use toHexString from the Integer class to put the int
            // repersentation of the byte value into a HexString
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase();
    }	
	
    private static String createKey(String deviceID, long timestamp){
       
        StringBuffer key = new StringBuffer();
        key.append("CHECKSUM_SALT_PLACEHOLDER");
		
        // Order is timestamp, salt, then device ID; a null ID is left out rather than appended as
        // "null".
        return deviceID != null ? timestamp + key.toString() + deviceID : timestamp + key.toString();	
    }
		
}
