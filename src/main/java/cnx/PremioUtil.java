/*
 * Fetches a seller's prizes for a date and confirms a prize payment, both as GET requests whose
 * arguments form the URL path.
 */
package cnx;

public class PremioUtil
{
	   public static String LINK_POR_DATA="https://servidor.example:8080/paratodos1/paratodos1/premios/por_data";
	   
	   public static String LINK_CONFIRMAR="https://servidor.example:8080/paratodos1/paratodos1/premios/confirmar";

	   
	   public String getPremio(String header,int id_vendedor,String data)
	   {
		   try
		   {
				return Get.doGet(LINK_POR_DATA+"/"+id_vendedor+"/"+data,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
	   
	   public String confirmarPremio(String header, String codebar,String data, int agencia,String identificacao,int id_vendedor)
	   {
		   try
		   {
			   // Spaces are swapped out so the value stays one path segment, e.g. "A B C" is sent
			   // as "A_B_C". A null identificacao throws here, and the catch below returns that
			   // exception's message instead of null.
			   String identificacaoUrl=identificacao.replace(" ", "_");
				return Get.doGet(LINK_CONFIRMAR+"/"+codebar+"/"+data+"/"+agencia+"/"+identificacaoUrl+"/"+id_vendedor,header);
		   }
		   catch(Exception ex)
		   {
			   return ex.getMessage();
		   }
	   }
}
