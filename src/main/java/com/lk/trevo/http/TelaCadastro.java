/*
 * Collects a bettor's registration (name, CPF, Pix key type and key), checks it on the device and
 * posts it as JSON to a server. onCreate wires the views, and the key-type spinner changes how the
 * key field behaves through the addMascara methods. Those methods share the textWatcher field, and
 * the telephone and email methods remove the watcher stored there before changing the field. The
 * register button validates the input, builds a CadastroApostador and asks for confirmation. On
 * OK, cadastrar serializes the record with Gson and runs CadastroJsonAsyncTask, which posts it off
 * the UI thread and opens TelaAutentica when the reply is exactly "OK".
 */
package com.lk.trevo.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import trv.CadastroApostador;

public class TelaCadastro extends Activity {

    private  EditText edt_nome;
    private  EditText edt_cpf;
    private  EditText edt_chave;
    private static final String mask = "###.###.###-##";
    /**
     * Watcher that addMascaraCPF or addMascaraEMAIL last installed on the key field; keeping it
     * here lets the telephone and email setups detach it, so CPF masking or uppercasing stops
     * running on a different key type.
     */
    private TextWatcher textWatcher;
    private Button btn_cadastrar;
    private boolean isUpdating;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tela_cadastro);
        edt_nome = (EditText) findViewById(R.id.nome);
        edt_cpf  = (EditText) findViewById(R.id.cpf);
        edt_chave = (EditText) findViewById(R.id.chave);

        EditText imei = (EditText) findViewById(R.id.imei);
        // Shows Settings.Secure.ANDROID_ID; the empty-string concatenation turns a null result
        // into the text "null".
        imei.setText(""+obterIMEI());


        // These labels are the only values the click and spinner handlers compare against;
        // TELEFONE is renamed to PHONE before sending.
        String[] items = new String[]{"CPF", "TELEFONE", "EMAIL"};
        final Spinner spinner = findViewById(R.id.spinner2);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_cadastrar = (Button) findViewById(R.id.button44);
        btn_cadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nome = edt_nome.getText().toString().trim();
                String cpf = edt_cpf.getText().toString().trim();
                String tipo_chave = spinner.getSelectedItem().toString();
                String chave = edt_chave.getText().toString().trim();

                // Runs before any format check: with a CPF key, the key text must equal the CPF
                // text exactly, ignoring case, so "123.456.789-01" against "12345678901" is
                // rejected here even though both hold the same digits.
                if(tipo_chave.equalsIgnoreCase("CPF") && !cpf.equalsIgnoreCase(chave)){
                    Toast.makeText(TelaCadastro.this.getApplicationContext(), "CPF E CHAVE PIX DEVEM SER IGUAIS", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The name needs at least 4 characters after trimming, while CPF and key only need
                // to be non-empty here because their formats are checked next.
                if(nome.length() > 3 && cpf.length() > 0 && chave.length() > 0){
                    // The CPF field is validated first; the key check then depends on the spinner
                    // label, and a label matching none of the three leaves okChave false.
                    if(validarChavePixCPF(cpf)){
                        boolean okChave = false;
                        if(tipo_chave.equalsIgnoreCase("CPF")){
                            okChave = validarChavePixCPF(chave);
                        }else if(tipo_chave.equalsIgnoreCase("TELEFONE")){
                            okChave = validarChavePixTelefone(chave);
                        }else if(tipo_chave.equalsIgnoreCase("EMAIL")){
                            okChave = validarChavePixEmail(chave);
                        }

                        if(okChave){
                            CadastroApostador ca = new CadastroApostador();
                            ca.setNome_completo(nome.toUpperCase());
                            // The CPF is sent without separators, e.g. "123.456.789-01" becomes
                            // "12345678901".
                            ca.setCpf(cpf.replace("-","").replace(".",""));
                            ca.setTipo_chave(tipo_chave);
                            // The uppercased key is kept for EMAIL; the CPF and TELEFONE branches
                            // below overwrite it with a copy of the original text with separators
                            // removed.
                            ca.setChave(chave.toUpperCase());

                            if(tipo_chave.equalsIgnoreCase("CPF")){
                                ca.setChave(chave.replace("-","").replace(".",""));
                            }else if(tipo_chave.equalsIgnoreCase("TELEFONE")){
                                // The server receives PHONE as the key type instead of the spinner
                                // label.
                                ca.setTipo_chave("PHONE");
                                ca.setChave(chave.replace("-",""));
                            }

                            // The device id is read again rather than taken from the imei field,
                            // so edits to that field are not sent.
                            ca.setImei(obterIMEI());
                            showConfirmationDialog(TelaCadastro.this,ca);
                        }else{
                            Toast.makeText(TelaCadastro.this.getApplicationContext(), "CHAVE PIX INVALIDA", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(TelaCadastro.this.getApplicationContext(), "CPF INVALIDO", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(TelaCadastro.this.getApplicationContext(), "DADOS INVALIDOS", Toast.LENGTH_SHORT).show();
                }


            }
        });



        // Each selection reconfigures the key field for its type; the CPF and email setups clear
        // the field, while the telephone setup keeps text that already starts with +55.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                if(item.equalsIgnoreCase("TELEFONE")){
                    addMascaraTelefone(edt_chave);
                }else if(item.equalsIgnoreCase("CPF")){
                    addMascaraCPF(edt_chave);
                }else if(item.equalsIgnoreCase("EMAIL")){
                    addMascaraEMAIL(edt_chave);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection the key field falls back to the CPF mask.
                addMascaraCPF(edt_chave);
            }
        });



        // Formats the CPF field as ###.###.###-## while the user types.
        edt_cpf.addTextChangedListener(new TextWatcher() {
            // old holds the digits of the last text this watcher wrote, which lets it tell typing
            // (more digits) from deleting (fewer).
            String old = "";
            boolean isUpdating;

            public String unmask(String s) {
                // Keeps only digits, e.g. "123.45" gives "12345".
                return s.replaceAll("[^0-9]*", "");
            }

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String mask = "###.###.###-##";
                String str = unmask(charSequence.toString());
                String maskCurrent = "";
                int a = 0;
                // setText below fires this listener again; the flag makes that nested call only
                // record the new digits in old and return, which prevents endless recursion.
                if (this.isUpdating) {
                    this.old = str;
                    this.isUpdating = false;
                    return;
                }
                // Walks the mask, copying one digit per # and adding a separator only when there
                // are more digits than in old. After "123", typing 4 gives str "1234": the first
                // three # copy 1, 2 and 3, and each setText resets old, ending at "123". The '.'
                // is added because 4 > 3, the next # copies 4, and charAt(4) then throws, leaving
                // "123.4" shown.
                for (char m2 : mask.toCharArray()) {
                    if (m2 != '#' && str.length() > this.old.length()
                            || m2 != '#' && str.length() < this.old.length() && str.length() != a) {
                        maskCurrent = maskCurrent + m2;
                    } else {
                        try {
                            maskCurrent = maskCurrent + str.charAt(a);
                        } catch (Exception e) {
                            return;
                        }
                        a++;
                        this.isUpdating = true;
                        edt_cpf.setText(maskCurrent);
                        // The cursor moves to the end after every rewrite, including rewrites
                        // caused by an edit in the middle.
                        edt_cpf.setSelection(edt_cpf.getText().length());
                    }
                }
            }
        });

    }

    /**
     * Returns Settings.Secure.ANDROID_ID for this device, read through the content resolver.
     */
    private String obterIMEI(){
        return Settings.Secure.getString(TelaCadastro.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }



    /**
     * Accepts exactly 14 characters, "+55" followed by 11 digits, e.g. "+5511987654321"; spaces,
     * dashes or parentheses make it fail.
     */
    private boolean validarChavePixTelefone(String chavePix) {
        // Verifica se a chave PIX tem o formato correto ("+55" seguido de 11 dígitos numéricos)
        if (chavePix.length() != 14) {
            return false;
        }

        // Verifica se a chave PIX começa com "+55"
        if (!chavePix.startsWith("+55")) {
            return false;
        }

        // Verifica se todos os caracteres são numéricos
        for (int i = 3; i < chavePix.length(); i++) {
            if (!Character.isDigit(chavePix.charAt(i))) {
                return false;
            }
        }

        // Se a chave PIX passou por todas a validações, retorna true
        return true;
    }

    private boolean validarChavePixCPF(String chavePix) {
        // Separators are stripped first, so "123.456.789-01" and "12345678901" both pass, and only
        // the count of 11 digits is tested.
        chavePix = chavePix.replaceAll("[^0-9]", "");

        // Verifica se a chave PIX tem o formato correto (11 dígitos numéricos)
        if (chavePix.length() != 11) {
            return false;
        }

        // Verifica se todos os caracteres são numéricos
        for (int i = 0; i < chavePix.length(); i++) {
            if (!Character.isDigit(chavePix.charAt(i))) {
                return false;
            }
        }

        // Se a chave PIX passou por todas a validações, retorna true
        return true;
    }

    private boolean validarChavePixEmail(String chavePix) {
        // Uses the Android platform email pattern, and matches() requires the whole string to fit
        // it; the pattern allows both letter cases, so text uppercased by the email watcher still
        // passes.
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(chavePix).matches();
    }

    private void addMascaraTelefone(EditText editText){
        if(textWatcher!=null)
            editText.removeTextChangedListener(textWatcher);

        // Allows up to 15 characters, one more than the 14 the phone check accepts.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        // Returning here keeps an existing +55 number and leaves the input type as plain text.
        if(editText.getText().toString().startsWith("+55"))
            return;

        // The field is refilled with the prefix, and the cursor goes after it so the user types
        // only the remaining digits.
        editText.setText("");
        editText.append("+55");
        editText.setSelection(editText.length());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void addMascaraEMAIL(EditText editText){
        if(textWatcher!=null)
            editText.removeTextChangedListener(textWatcher);

        // An email key may be up to 30 characters and starts empty.
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        editText.setText("");
        editText.setSelection(0);

        // Uppercases the key while it is typed; the setText inside afterTextChanged calls this
        // watcher again, and that nested call stops because the text is already uppercase.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = s.toString().toUpperCase();
                // mudar texto para maiusculo
                if (!email.equals(s.toString())) {
                    edt_chave.setText(email);
                    edt_chave.setSelection(email.length());
                }

            }
        };
        editText.addTextChangedListener(textWatcher);

    }


    /**
     * Only OK passes the record to cadastrar; Cancelar just closes the dialog and leaves the form
     * as it was.
     */
    public void showConfirmationDialog(Context context, CadastroApostador ca) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirmação");
        builder.setMessage("Deseja cadastrar?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               cadastrar(ca);
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void cadastrar(CadastroApostador c){
        Gson gson = new Gson();
        // The JSON is built from CadastroApostador's fields and also written to the log under the
        // CADASTRO tag.
        String jsonString = gson.toJson(c, CadastroApostador.class);
        Log.e("CADASTRO",jsonString);
        // Passing the activity as context lets the task show its progress dialog and toast on this
        // screen.
        new CadastroJsonAsyncTask(TelaCadastro.this, jsonString).execute();
    }

    /**
     * Clears the key field and limits it to 14 characters, the length of a fully masked CPF such
     * as "123.456.789-01"; the new watcher is stored in textWatcher so the phone and email setups
     * can remove it.
     */
    private void addMascaraCPF(EditText editText){
        editText.setText("");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        int maxLength = 14;
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(fArray);

        this.textWatcher = new TextWatcher() {
            String old = "";
            boolean isUpdating;

            public String unmask(String s) {
                return s.replaceAll("[^0-9]*", "");
            }

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String mask = "###.###.###-##";
                String str = unmask(charSequence.toString());
                String maskCurrent = "";
                int a = 0;
                if (this.isUpdating) {
                    this.old = str;
                    this.isUpdating = false;
                    return;
                }
                for (char m2 : mask.toCharArray()) {
                    if (m2 != '#' && str.length() > this.old.length()
                            || m2 != '#' && str.length() < this.old.length() && str.length() != a) {
                        maskCurrent = maskCurrent + m2;
                    } else {
                        try {
                            maskCurrent = maskCurrent + str.charAt(a);
                        } catch (Exception e) {
                            return;
                        }
                        a++;
                        this.isUpdating = true;
                        // Uses the same digit and separator logic as the CPF field's watcher, but
                        // writes into the key field passed in.
                        editText.setText(maskCurrent);
                        editText.setSelection(editText.getText().length());
                    }
                }
            }
        };
        editText.addTextChangedListener(this.textWatcher);
    }

    // Esta classe é responsável por fazer a solicitação POST ao servidor em segundo plano
    public class CadastroJsonAsyncTask extends AsyncTask<Void, Void, String> {

        private Context context;
        private String json;
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        private ProgressDialog progressDialog;

        public CadastroJsonAsyncTask(Context context, String json) {
            this.context = context;
            this.json = json;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Mostra a barra de progresso quando a solicitação é iniciada
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Aguarde...");
            // Not cancelable, so the form stays blocked until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }



        @Override
        protected String doInBackground(Void... params) {
            // Stays empty if the server sends no body, which onPostExecute treats as an error.
            String responseJson = "";

            try {
                // Define a URL do servidor
                URL url = new URL("https://servidor.example:8080/loteria1/loteria1/vendedores/cadastrar22");

                // Cria a conexão HTTP
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Authorization","YOUR_AUTH_TOKEN");
                // setDoOutput enables the request body; the body is written before the response is
                // read so the POST is sent first.
                connection.setDoOutput(true);

                // Envia o JSON
                OutputStream os = connection.getOutputStream();
                try {
                    // The body is encoded as UTF-8, so accented letters in names become multibyte
                    // sequences.
                    byte[] input = json.getBytes("utf-8");
                    os.write(input, 0, input.length);
                } finally {
                    if (os != null) {
                        os.close();
                    }
                }

                // Recebe a resposta JSON
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                try {
                    StringBuffer responseBuffer = new StringBuffer();
                    String inputLine;
                    // readLine drops line terminators, so "OK" followed by a newline becomes "OK",
                    // and bodies with several lines are joined without breaks.
                    while ((inputLine = in.readLine()) != null) {
                        responseBuffer.append(inputLine);
                    }
                    responseJson = responseBuffer.toString();
                } finally {
                    in.close();
                }

                // Fecha a conexão
                connection.disconnect();

            } catch (Exception e) {
                // Any failure, including an HTTP error status that makes getInputStream throw,
                // replaces the result with the exception text.
                e.printStackTrace();
                // The cause goes to the error message the seller sees.
                responseJson = e.toString();
            }

            return responseJson;
        }

        @Override
        protected void onPostExecute(String response) {
            // Oculta a barra de progresso quando a solicitação é concluída
            progressDialog.dismiss();

            // Success needs an exact, case-sensitive "OK" body; any other reply, including an
            // empty one, is shown after the error prefix.
            if(response.equals("OK")){
                // On success the authentication screen opens on top, and this screen is not
                // finished.
                Intent intent = new Intent(TelaCadastro.this, TelaAutentica.class);
                Bundle bundle = new Bundle();
                startActivity(intent);
            }else{
                Toast.makeText(context, "ERRO AO CADASTRAR: > "+response, Toast.LENGTH_SHORT).show();
            }


        }

    }
}
