/*
 * Scrambles bytes with a cycling key. Each byte is XORed with the key byte and 0x4d, rotated
 * within 8 bits by key%8 (left first, then alternating with right), and XORed with the key byte
 * and 0x63. ClassDeCode1 applies these steps in reverse, so both must start the key and the
 * direction at the same byte.
 */
package pag.SonoBeta.MyCourse;

/**
 * 說明:Encode輸出
 * 
 * 
 */
public class ClassEnCode1 {
	public byte[] getEnCodeForByte;

	
	
	/**
	 * 傳入Code、key，除以8別為依據去做加密
	 * @param Code 需要加密的byte資料
	 * @param Key 加密的key
	 */
	public ClassEnCode1(byte[] Code,byte[] Key){
		getEnCodeForByte = new byte[Code.length];
		Boolean boIsTurnRight = false;
		int keycount = 0;
		for(int ii=0; ii<Code.length ;ii++){
			if (keycount >= Key.length){
				keycount = 0; // 繼續下一回合
			}
			byte EnCodeForByte1 = (byte) (Key[keycount]^Code[ii]^0x4d);
			int EnCodeForInt1 = EnCodeForByte1 & 0xff;
			if (boIsTurnRight){
				boIsTurnRight = false;
				EnCodeForByte1 = (byte) ((EnCodeForInt1 >>> (Key[keycount] % 8)) + (EnCodeForInt1 << (8 - (Key[keycount] % 8))));
			}
			else{
				boIsTurnRight = true;
				// With key%8 of 3, 0x81 becomes 0x0C, as the top bits wrap into the low end after
				// the byte cast.
				EnCodeForByte1 = (byte) ((EnCodeForInt1 << (Key[keycount] % 8))+(EnCodeForInt1 >>> (8 - (Key[keycount] % 8))))  ;
			}
			getEnCodeForByte[ii] = (byte) (Key[keycount]^EnCodeForByte1 ^ 0x63);
			keycount++;
		}	
	}

}
