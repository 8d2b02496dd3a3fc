/*
 * Reverses ClassEnCode1 byte by byte. Each byte is XORed with the key byte and 0x63, rotated right
 * then left in turn by key%8 bits, then XORed with the key byte and 0x4d. The key is reused
 * cyclically from index 0, and the int array holds the same results as unsigned values from 0 to
 * 255.
 */
package pag.SonoBeta.MyCourse;

/**
 * 說明:Decode輸出
 * 
 * 
 */
public class ClassDeCode1 {
	
	public byte[] getDeCodeForByte;
	public int[] getDeCodeForInt;
	
	/**
	 * 傳入Code、key，除以8別為依據去做解碼
	 * @param Code 需要解碼的byte資料
	 * @param Key 解碼的key
	 */
	public ClassDeCode1(byte[] Code,byte[] Key){
		getDeCodeForByte = new byte[Code.length];
		getDeCodeForInt = new int[Code.length];
		Boolean boIsTurnRight = true;
		int keycount = 0;
		
		for(int ii=0; ii<Code.length ;ii++){
			if (keycount >= Key.length){
				keycount = 0;
			}
			// An empty key fails here because Key[0] does not exist.
			int DeCodeForInt1 = (((byte)(((byte)(Key[keycount]^Code[ii]))^0x63))&0xff);

			byte DeCodeForByte1;
			if (boIsTurnRight){
				boIsTurnRight = false;
				// Starting to the right undoes the encoder's first left rotation; the byte cast
				// keeps the low 8 bits, so the two shifted parts form an 8-bit rotation.
				DeCodeForByte1 = (byte) ((DeCodeForInt1 >> (Key[keycount] % 8)) + (DeCodeForInt1 << (8 - (Key[keycount] % 8))));
			}
			else{
				DeCodeForByte1 = (byte) ((DeCodeForInt1 << (Key[keycount] % 8))+(DeCodeForInt1 >> (8 - (Key[keycount] % 8))))  ;
				boIsTurnRight = true;
			}	
			getDeCodeForByte[ii] = (byte) (DeCodeForByte1 ^ (Key[keycount]^0x4d));
			getDeCodeForInt[ii] = ((byte) getDeCodeForByte[ii]) & 0xff;
			keycount++;
		}	
	}

}
