package gateway;

/** One server of the list: its service code, address and port. */
public class ServerData {
	private final int serviceCode;
	private final String address;
	private final String port;

	public ServerData(int serviceCode, String address, String port) {
		this.serviceCode = serviceCode;
		this.address = address;
		this.port = port;
	}

	public int getServiceCode() {
		return serviceCode;
	}

	public String getAddress() {
		return address;
	}

	public String getPort() {
		return port;
	}
}
