/*
 * Fetches a seller's quotations as raw text from .../cotacoes/get/{id_vendedor}, returning null
 * when the request fails.
 */
package cnx;

public class CotacaoUtil
{
	   public static String LINK="https://servidor.example:8080/paratodos1/paratodos1/cotacoes/get";
	   
	   public String getCotas(String header,int id_vendedor)
	   {
		   try
		   {
				return Get.doGet(LINK+"/"+id_vendedor,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
}
