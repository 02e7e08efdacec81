/*
 * Fetches draw results for one date and seller as raw text, with the date placed before the seller
 * id in the path.
 */
package cnx;

public class ResultadoUtil 
{
	   public static String LINK="https://servidor.example:8080/paratodos1/paratodos1/resultados/por_data";
	   

	   
	   public String getResultados(String header, String data,int id_vendedor)
	   {
		   try
		   {
				return Get.doGet(LINK+"/"+data+"/"+id_vendedor,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
}
