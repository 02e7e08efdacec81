/*
 * Checks that a Gson built with a RuntimeTypeAdapterFactory on the "type" field, with one subtype
 * registered per row of ROTULOS, maps each label to its own Modalidade subclass and back.
 * comFabrica builds that Gson from the table, and classe and rotulo read a row's class and its
 * label.
 */
package com.lk.trevo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.util.ArrayList;

import org.junit.Test;

import trv.Aposta;
import trv.Bilhete;
import trv.Modalidade;

/**
 * The "type" RuntimeTypeAdapterFactory the screens register the 28 modality labels with to read
 * modalities, tickets and bets from the server.
 */
public class RotulosModalidadeTest {

    /** The labels Sale registers (Sale.onCreate): {class in trv, label if not the class name}. */
    private static final String[][] ROTULOS = {
            {"Milhar"}, {"MC"}, {"Centena"}, {"Dezena"}, {"Grupo"}, {"DuplaDeGrupo"}, {"DuqueDeDezena"},
            {"GrupoCombinado"}, {"PV"}, {"PVV"}, {"TernoDeDezena"}, {"TernoDeGrupo"}, {"MCD"}, {"MD"}, {"CD"},
            {"MM"}, {"CC"}, {"MMCC"}, {"Loto"}, {"Surpresinha"}, {"SuperMilhar"}, {"TDZC"}, {"TDGC"},
            {"Quininha", "QUININHA"}, {"QuinaBrasil", "QUINA BRASIL"}, {"Seninha", "SENINHA"}, {"LotoFacil"},
            {"Lotinha"},
    };

    /**
     * Throws ClassNotFoundException for a name absent from trv and ClassCastException when the
     * class is not a Modalidade.
     */
    private static Class<? extends Modalidade> classe(String[] r) throws ClassNotFoundException {
        return Class.forName("trv." + r[0]).asSubclass(Modalidade.class);
    }

    private static String rotulo(String[] r) {
        return r[r.length - 1];
    }

    private static Gson comFabrica() throws ClassNotFoundException {
        // With maintainType true, the chosen subtype's adapter still sees "type", so getType() is
        // filled, and writing adds no second label.
        RuntimeTypeAdapterFactory<Modalidade> dec = RuntimeTypeAdapterFactory.of(Modalidade.class, "type", true);
        for (String[] r : ROTULOS) {
            dec.registerSubtype(classe(r), rotulo(r));
        }
        return new GsonBuilder().registerTypeAdapterFactory(dec).create();
    }

    @Test
    public void leCadaRotuloNaSuaClasseEMantemOTipo() throws Exception {
        Gson gson = comFabrica();
        for (String[] r : ROTULOS) {
            Modalidade m = gson.fromJson("{\"id\":7,\"type\":\"" + rotulo(r) + "\",\"nome\":\"N\",\"status\":true}", Modalidade.class);
            assertEquals(classe(r), m.getClass());
            assertEquals(rotulo(r), m.getType());
            assertEquals(7, m.getId());
            assertTrue(m.isStatus());
            // written back through the factory, the type field is there once
            String json = gson.toJson(m, Modalidade.class);
            // The positions match only when the labelled key is also the last "type" key in the
            // text.
            assertEquals(json, json.indexOf("\"type\":\"" + rotulo(r) + "\""), json.lastIndexOf("\"type\""));
        }
    }

    @Test
    public void bilheteEscritoComGsonVoltaComCadaModalidade() throws Exception {
        // As Sale sends a ticket (plain Gson) and reads the server's copy back (the factory).
        ArrayList<Aposta> apostas = new ArrayList<>();
        for (String[] r : ROTULOS) {
            Modalidade m = classe(r).getDeclaredConstructor().newInstance();
            m.setNome("N" + r[0]);
            Aposta a = new Aposta();
            a.setModalidade(m);
            apostas.add(a);
        }
        Bilhete b = new Bilhete();
        b.setApostas(apostas);
        // This works only if each new instance already holds its label in its type field, since
        // plain Gson writes that field and the factory picks the class from it.
        Bilhete lido = comFabrica().fromJson(new Gson().toJson(b), Bilhete.class);
        for (int i = 0; i < ROTULOS.length; i++) {
            Modalidade m = lido.getApostas().get(i).getModalidade();
            assertEquals(classe(ROTULOS[i]), m.getClass());
            assertEquals(rotulo(ROTULOS[i]), m.getType());
            assertEquals("N" + ROTULOS[i][0], m.getNome());
        }
    }

    @Test
    public void recusaRotuloDesconhecidoOuAusente() throws Exception {
        // "Quina" is not a registered label, and the second object has no "type"; each must raise
        // a JsonParseException that names the field.
        for (String json : new String[]{"{\"type\":\"Quina\",\"id\":1}", "{\"id\":1}"}) {
            try {
                comFabrica().fromJson(json, Modalidade.class);
                fail(json);
            } catch (JsonParseException esperado) {
                assertTrue(esperado.getMessage(), esperado.getMessage().contains("type"));
            }
        }
    }
}
