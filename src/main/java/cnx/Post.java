package cnx;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Post 
{
	
	 public String doPost(String _url,String json,String header) 
	    {
	        HttpURLConnection urlConnection = null;
	        try 
	        {
	            URL url = new URL(_url);
	            
	            urlConnection = (HttpURLConnection) url.openConnection();
	           
	            urlConnection.setRequestMethod("POST");
	            urlConnection.setReadTimeout(60000);
	            urlConnection.setDoOutput(true);
	            urlConnection.setRequestProperty("Content-Type","application/json; charset=UTF-8");
		        urlConnection.setRequestProperty("Authorization",header);
	            OutputStream saida = urlConnection.getOutputStream();
	            saida.write(json.getBytes("UTF-8"));
	            saida.close();
	            InputStream inputStream = urlConnection.getInputStream();
	            
	            BufferedReader reader = new BufferedReader(
	                    new InputStreamReader(inputStream, "UTF-8"));
	            String line;
	            String resposta = "";
	            while ((line = reader.readLine()) != null)
	            {
	                resposta = resposta + line;
	            }
	            reader.close();
	            return resposta;
	        } 
	        catch (Exception e) 
	        {
	        	Log.e("ERRO", e.getMessage());
	            return null;
	        }
	        finally
	        {
	        	if (urlConnection != null)
	        		urlConnection.disconnect();
	        }
			
	    }
}
