/*
 * Builds a request payload of the byte 30, then type, level and propCode, in that order.
 */
package HD.screen.iteminfo.connect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import streamPack.GameDataOutputStream;

public class CarnivalSeasonInfo implements ItemInfoConnect 
{
	private byte type , level;
	private int propCode;
	
	public CarnivalSeasonInfo(int type , int level , int propCode)
	{
		// The casts keep only the low 8 bits, so a type or level of 200 is stored and sent as -56.
		this.type = (byte)type;
		this.level = (byte)level;
		this.propCode = propCode;
	}

	@Override
	public byte[] getData() throws IOException 
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		GameDataOutputStream out = new GameDataOutputStream(b);
		out.writeByte(30);
		out.writeByte(type);
		out.writeByte(level);
		out.writeInt(propCode);
		byte temp[] = b.toByteArray();
		b.close();
		out.close();
		return temp;
	}
}
