/**
 * Checked exception for a missing property; it keeps the key and names it in the message.
 */
public class UnavailablePropertyException extends Exception {

	private String nombreParametro;

	public UnavailablePropertyException(String  nombreParametro) {
		super("Unavailable property: '" + nombreParametro + "'");
		this.nombreParametro = nombreParametro;
	}

	public String getNombreParametro(){
		return nombreParametro;
	}

}
