/*
 * Fetches a seller's report between two dates for a report type; for example, seller 7 with type 1
 * gives .../por_data/7/{data}/{data2}/1.
 */
package cnx;

public class RelatorioUtil 
{
	   public static String LINK="https://servidor.example:8080/paratodos1/paratodos1/relatorios/por_data";
	   

	   
	   public String getRelatorio(String header,int id_vendedor,String data,String data2,int tipo)
	   {
		   try
		   {
				return Get.doGet(LINK+"/"+id_vendedor+"/"+data+"/"+data2+"/"+tipo,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
}
