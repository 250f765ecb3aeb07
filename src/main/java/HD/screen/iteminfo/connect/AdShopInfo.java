/*
 * Builds a request payload of the byte 29 followed by propCode written with writeInt. The array is
 * copied out before both streams are closed.
 */
package HD.screen.iteminfo.connect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import streamPack.GameDataOutputStream;

public class AdShopInfo implements ItemInfoConnect 
{
	private int propCode;
	
	public AdShopInfo(int c)
	{
		propCode = c;
	}
	
	public byte[] getData() throws IOException 
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		GameDataOutputStream out = new GameDataOutputStream(b);
		out.writeByte(29);
		out.writeInt(propCode);
		byte temp[] = b.toByteArray();
		b.close();
		out.close();
		return temp;
	}
}
