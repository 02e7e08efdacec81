package cnx;

public class ColocacaoUtil
{
	   public static String LINK="https://servidor.example:8080/paratodos1/paratodos1/colocacoes";
	   

	   
	   public String getColocacoes(String header,int modaidade,int regao,int tipo)
	   {
		   try
		   {
				Get g=new Get();
				return g.doGet(LINK+"/"+modaidade+"/"+regao+"/"+tipo,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
}
