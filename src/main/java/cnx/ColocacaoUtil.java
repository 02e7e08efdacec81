/*
 * Fetches placements for one modality, region and type as raw text; for example, 2, 1, 3 requests
 * .../colocacoes/2/1/3.
 */
package cnx;

public class ColocacaoUtil
{
	   public static String LINK="https://servidor.example:8080/paratodos1/paratodos1/colocacoes";
	   

	   
	   public String getColocacoes(String header,int modalidade,int regiao,int tipo)
	   {
		   try
		   {
				return Get.doGet(LINK+"/"+modalidade+"/"+regiao+"/"+tipo,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
}
