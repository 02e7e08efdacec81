/*
 * Performs an authorized HTTP GET and returns the whole response body as one string, and every
 * lookup helper in this package relies on it. Any exception is logged and turned into null,
 * including an error status that makes getInputStream throw. Once a connection has been opened,
 * the finally block disconnects it.
 */
package cnx;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Get 
{
	
	 public static String doGet(String _url,String header) 
	    {
	        URL url;
	        HttpURLConnection urlConnection = null;
	        try 
	        {
	            url = new URL(_url);
	            
	            urlConnection = (HttpURLConnection) url.openConnection();
	           
	            urlConnection.setRequestMethod("GET");
	            // A read waits up to 60000 ms (60 seconds) for data before it fails.
	            urlConnection.setReadTimeout(60000);
	            urlConnection.setUseCaches(true);
		        urlConnection.setRequestProperty("Authorization",header);
	            InputStream inputStream = urlConnection.getInputStream();
	            
	            if (inputStream != null)
	            {
	                BufferedReader reader = new BufferedReader(
	                        new InputStreamReader(inputStream));
	                String line;
	                String resposta = "";
	                while ((line = reader.readLine()) != null)
	                {
	                    // Lines are joined with no separator, so a body of "a\nb" comes back as
	                    // "ab".
	                    resposta = resposta + line;
	                }
	                inputStream.close();
	                reader.close();
	                return resposta;
	            }
	            return null;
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
