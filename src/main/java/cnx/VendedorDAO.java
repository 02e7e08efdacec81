/*
 * Static lookups for a seller's balance and for the seller record tied to a device identifier.
 */
package cnx;

import com.google.gson.Gson;

import trv.Vendedor;

public class VendedorDAO 
{

	 private static final String LINK_SALDO="https://servidor.example:8080/paratodos1/paratodos1/saldos/get";

	 private static final String LINK_VENDEDOR="https://servidor.example:8080/paratodos1/paratodos1/vendedores/get";
		
	 public static double getSaldo(int id, String token)
	 {
		try
		{
			String ret=Get.doGet(LINK_SALDO+"/"+id, token);
		   
		    // A null or non-numeric reply makes parsing throw, so -1 is returned as the failure
		    // value.
		    return Double.parseDouble(ret);
		}
		catch(Exception ex)
		{
			return -1;
		}
	 }

	public static Vendedor buscarVendedor(String imei)
	{
		// Unlike getSaldo, this lookup takes no token and sends an empty header value.
		String ret=Get.doGet(LINK_VENDEDOR+"/"+imei, "");
		// null: no answer from the server; an empty answer: no seller for this device
		if (ret == null)
			throw new IllegalStateException("Sem conexão com o servidor");
		return new Gson().fromJson(ret, Vendedor.class);
	}
}
