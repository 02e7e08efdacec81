/*
 * Fetches the modalities enabled for one seller as raw text from .../modalidades/{id_vendedor}, or
 * null on failure.
 */
package cnx;

public class ModalidadeUtil 
{
	   public static String LINK="https://servidor.example:8080/paratodos1/paratodos1/modalidades";
	   

	   
	   public String getModalidade(String header, int id_vendedor)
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
