/*
 * Wraps the ticket endpoints of the remote service. Ticket and limit-check payloads are turned
 * into JSON with Gson and handed to Post with the caller's header, while lookups and cancellation
 * put their arguments into the URL path for Get.doGet. Each method returns the server's raw reply
 * text and leaves parsing to the caller. Exceptions are caught inside each method, and all but the
 * limit check turn them into null.
 */
package cnx;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import trv.Acumulador;
import trv.ApostaSimples;
import trv.Bilhete;
import trv.Extracao;

public class BilheteUtil 
{
	   @SerializedName("LINK")
	   public static String LINK_ENVIAR="https://servidor.example:8080/paratodos1/paratodos1/bilhetes/enviar";
	   
	   @SerializedName("LINK2")
	   public static String LINK_COPIAR="https://servidor.example:8080/paratodos1/paratodos1/bilhetes/copiar";
	   
	   @SerializedName("LINK3")
	   public static String LINK_BILHETES_POR_DATA="https://servidor.example:8080/paratodos1/paratodos1/bilhetes/get_bilhetes";
	   
	   @SerializedName("LINK4")
	   public static String LINK_CANCELAR="https://servidor.example:8080/paratodos1/paratodos1/bilhetes/cancelar";
	   
	   @SerializedName("LINK5")
	   public static String LINK_VERIFICA_LIMITE="https://servidor.example:8080/paratodos1/paratodos1/bilhetes/verifica_limite/";
	   	    
	   
	   
	   public String enviarBilhete(String header,Bilhete b)
	   {
		   try
		   {
			    Gson g=new Gson();
			    // Serializing with the runtime class rather than Bilhete.class keeps any fields
			    // declared by a subclass in the JSON.
			    String json=g.toJson(b,b.getClass());
		        Post p=new Post();
		        return p.doPost(LINK_ENVIAR, json,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
	   
	   public String buscarBilhetePorId(String header, String chave)
	   {
		   try
		   {
				// The key is appended as given, without URL encoding, so a "/" or a space inside
				// it changes the requested path.
				return Get.doGet(LINK_COPIAR+"/"+chave,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
	   
	   public String buscarBilhetePorData(String header, String data,int id_vendedor)
	   {
		   try
		   {
				return Get.doGet(LINK_BILHETES_POR_DATA+"/"+data+"/"+id_vendedor,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
	   
	   public String cancelarBilhete(String header,String id,int id_vendedor)
	   {
		   try
		   {
				return Get.doGet(LINK_CANCELAR+"/"+id+"/"+id_vendedor,header);
		   }
		   catch(Exception ex)
		   {
			   return null;
		   }
	   }
	   
	   public String verficaAcumulado(String header, ArrayList<Extracao> extracoes,ArrayList<ApostaSimples> apostas)
	   {
		   try
		   {
					// Both lists go into one Acumulador, so a single JSON body carries the
					// extractions and the bets together.
					Acumulador acumulador=new Acumulador(extracoes,apostas);
				    Gson g=new Gson();
				    String json=g.toJson(acumulador, Acumulador.class);
				    Log.e("ERERE", json);
			        Post p=new Post();
			        return p.doPost(LINK_VERIFICA_LIMITE, json,header);
			   }
			   catch(Exception ex)
			   {
				   Log.e("ER626526", ex.getMessage());
				   return "true";
			   }
	   }
}
