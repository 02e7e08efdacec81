package cnx;

import com.google.gson.Gson;
import com.pix.DepositoPix;
import com.pix.SaquePix;

public class PixUtil
{
	   public static String LINK="https://servidor.example:8080/paratodos1/paratodos1/pix/depositar";
	   
	   public static String LINK2="https://servidor.example:8080/paratodos1/paratodos1/pix/get_depositos_vendedor/";
	   
	   public static String LINK3="https://servidor.example:8080/paratodos1/paratodos1/pix/get_saques_vendedor/";
	   
	   public static String LINK4="https://servidor.example:8080/paratodos1/paratodos1/pix/sacar";
	   
	   public static String LINK5="https://servidor.example:8080/paratodos1/paratodos1/pix/get_status";
	   
	   public String enviarPix(String header,DepositoPix deposito)
	   {
		   try
		   {
			    Gson g=new Gson();
			    String json=g.toJson(deposito,DepositoPix.class);
		        Post p=new Post();
		        return p.doPost(LINK, json,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
	   
	   public String sacarPix(String header, SaquePix saque)
	   {
		   try
		   {
			    Gson g=new Gson();
			    String json=g.toJson(saque,SaquePix.class);
		        Post p=new Post();
		        return p.doPost(LINK4, json,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
	   
	   public String buscarPix(String header, String data,String data2,int id_vendedor)
	   {
		   try
		   {
				Get g=new Get();
				return g.doGet(LINK2+data+"/"+data2+"/"+id_vendedor,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
	   
	   public String buscarStatusPix(String header,String transacao)
	   {
		   try
		   {
				Get g=new Get();
				return g.doGet(LINK5+"/"+transacao,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
	   
	   
	   
	   public String buscarSaquePix(String header, String data,String data2,int id_vendedor)
	   {
		   try
		   {
				Get g=new Get();
				return g.doGet(LINK3+data+"/"+data2+"/"+id_vendedor,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
}
