package cnx;

public class VendedorDAO 
{

	 private static final String LINK_SALDO="http://servidor.example:8080/paratodos1/paratodos1/saldos/get";
		
	 public static double getSaldo(int id, String token)
	 {
		try
		{
			Get g=new Get();
			String ret=g.doGet(LINK_SALDO+"/"+id, token);
		   
		    double d=Double.parseDouble(ret);
		   
		    return d;
		}
		catch(Exception ex)
		{
			return -1;
		}
	 }

	public static void buscarVendedor(String imei)
	{
		
	}
}
