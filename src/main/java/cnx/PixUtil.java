/*
 * Client for the Pix deposit and withdrawal endpoints. Deposits and withdrawals are sent as JSON
 * bodies built by Gson and handed to Post. History and status lookups put their arguments into the
 * URL path for Get.doGet. Each method passes the caller's header through as authorization and
 * returns the raw reply text, with exceptions turned into null.
 */
package cnx;

import com.google.gson.Gson;
import com.pix.DepositoPix;
import com.pix.SaquePix;

public class PixUtil
{
	   public static String LINK_DEPOSITAR="https://servidor.example:8080/paratodos1/paratodos1/pix/depositar";
	   
	   public static String LINK_DEPOSITOS_VENDEDOR="https://servidor.example:8080/paratodos1/paratodos1/pix/get_depositos_vendedor/";
	   
	   public static String LINK_SAQUES_VENDEDOR="https://servidor.example:8080/paratodos1/paratodos1/pix/get_saques_vendedor/";
	   
	   public static String LINK_SACAR="https://servidor.example:8080/paratodos1/paratodos1/pix/sacar";
	   
	   public static String LINK_STATUS="https://servidor.example:8080/paratodos1/paratodos1/pix/get_status";
	   
	   public String enviarPix(String header,DepositoPix deposito)
	   {
		   try
		   {
			    Gson g=new Gson();
			    String json=g.toJson(deposito,DepositoPix.class);
		        Post p=new Post();
		        return p.doPost(LINK_DEPOSITAR, json,header);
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
		        return p.doPost(LINK_SACAR, json,header);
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
				// The base link already ends in "/", so the dates follow it directly: data A,
				// data2 B and seller 7 give .../get_depositos_vendedor/A/B/7.
				return Get.doGet(LINK_DEPOSITOS_VENDEDOR+data+"/"+data2+"/"+id_vendedor,header);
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
				// LINK_STATUS has no trailing slash, so one is added before the transaction id.
				return Get.doGet(LINK_STATUS+"/"+transacao,header);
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
				return Get.doGet(LINK_SAQUES_VENDEDOR+data+"/"+data2+"/"+id_vendedor,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
}
