/*
 * Fetches the list of dates from the server as raw text, or null on failure.
 */
package cnx;

public class DataUtil 
{
	   public static String LINK="https://servidor.example:8080/paratodos1/paratodos1/datas";
	   

	   
	   public String getDatas(String header)
	   {
		   try
		   {
				return Get.doGet(LINK,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
}
