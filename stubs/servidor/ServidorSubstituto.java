/*
 * Servidor substituto: a small stand-in for the seller's server (the real one cannot be had).
 * It is not the real server. It serves the endpoints the app calls over HTTPS on 127.0.0.1,
 * port 8080 or the system property servidor.porta, and
 * computes every answer from the data file dados.json and from what the app sent, kept in memory.
 * Its certificate (servidor.p12 beside this file, password "substituto", also trusted there; PEM copy
 * servidor.pem) names servidor.example, server.example, localhost and 127.0.0.1.
 * Data file: the system property servidor.dados, else stubs/servidor/dados.json (working
 * directory = project root), else servidor/dados.json on the classpath.
 * The system property servidor.hoje (yyyy-MM-dd) pins "today", for repeatable tests.
 */
package servidor;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ServidorSubstituto {

    public static final String RAIZ = "/paratodos1/paratodos1";
    static final String CADASTRO = "/loteria1/loteria1/vendedores/cadastrar22";
    static final ZoneId FUSO = ZoneId.of("America/Sao_Paulo");
    static final DateTimeFormatter BR = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpsServer https;
    private JsonObject dados;
    private final List<JsonObject> vendedores = new ArrayList<>();
    private final List<JsonObject> bilhetes = new ArrayList<>();
    private final Map<String, JsonObject> pagamentos = new HashMap<>(); // poule -> prize payment
    private final List<JsonObject> depositos = new ArrayList<>();
    private final List<JsonObject> saques = new ArrayList<>();
    private int proximaPoule;
    private int seqPix;

    private ServidorSubstituto(int porta) throws IOException {
        recarregar();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(contextoTls()));
        https.createContext("/", this::atender);
        https.start();
    }

    /** Starts a server with fresh state from the data file; port 0 picks a free port. */
    public static ServidorSubstituto iniciar(int porta) throws IOException {
        return new ServidorSubstituto(porta);
    }

    public int getPorta() {
        return https.getAddress().getPort();
    }

    public void parar() {
        https.stop(0);
    }

    /** Rereads the data file and forgets tickets, prize payments, PIX operations and new sellers. */
    public synchronized void recarregar() throws IOException {
        dados = lerDados();
        vendedores.clear();
        for (JsonElement v : dados.getAsJsonArray("vendedores")) vendedores.add(v.getAsJsonObject().deepCopy());
        bilhetes.clear();
        pagamentos.clear();
        depositos.clear();
        saques.clear();
        proximaPoule = 1001;
        seqPix = 0;
    }

    public static void main(String[] args) throws Exception {
        ServidorSubstituto s = iniciar(Integer.getInteger("servidor.porta", 8080));
        System.out.println("Servidor substituto em https://127.0.0.1:" + s.getPorta() + RAIZ);
        Thread.currentThread().join();
    }

    /** The certificate's key, from stubs/servidor/servidor.p12 (working directory = project root). */
    static SSLContext contextoTls() throws IOException {
        char[] senha = "substituto".toCharArray();
        try (InputStream in = Files.newInputStream(Path.of("stubs/servidor/servidor.p12"))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, senha);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, senha);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    static JsonObject lerDados() throws IOException {
        String nome = System.getProperty("servidor.dados");
        Path f = Path.of(nome != null ? nome : "stubs/servidor/dados.json");
        if (nome != null || Files.exists(f)) return JsonParser.parseString(Files.readString(f)).getAsJsonObject();
        try (InputStream in = ServidorSubstituto.class.getResourceAsStream("dados.json")) {
            if (in == null) throw new FileNotFoundException(f.toAbsolutePath().toString());
            return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
        }
    }

    // ---- HTTP ----

    private void atender(HttpExchange ex) throws IOException {
        String resp;
        try {
            String corpo = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            synchronized (this) {
                resp = rotear(ex.getRequestURI().getPath(), corpo);
            }
        } catch (RuntimeException e) {
            resp = "Erro no servidor substituto: " + e;
        }
        byte[] b = resp.getBytes(UTF_8);
        boolean json = resp.startsWith("{") || resp.startsWith("[");
        ex.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }

    private String rotear(String caminho, String corpo) {
        String c = caminho.replaceAll("/+$", "");
        if (c.equals(CADASTRO)) return cadastrarVendedor(objeto(corpo));
        if (!c.startsWith(RAIZ + "/")) return "Caminho desconhecido: " + caminho;
        String[] partes = c.substring(RAIZ.length() + 1).split("/");
        String sub = parte(partes, 1);
        switch (partes[0]) {
            case "extracoes": return extracoes(inteiro(parte(partes, 2)));
            case "modalidades": return modalidades(inteiro(sub));
            case "colocacoes": return colocacoes(inteiro(sub), parte(partes, 2), inteiro(parte(partes, 3)));
            case "bilhetes":
                switch (sub) {
                    case "enviar": return enviarBilhete(objeto(corpo));
                    case "copiar": return buscarBilhete(parte(partes, 2));
                    case "get_bilhetes": return listarBilhetes(parte(partes, 2), inteiro(parte(partes, 3)));
                    case "cancelar": return cancelarBilhete(parte(partes, 2), inteiro(parte(partes, 3)));
                    case "verifica_limite": return verificarLimite(objeto(corpo));
                }
                break;
            case "cotacoes": return cotacoes(inteiro(parte(partes, 2)));
            case "datas": return datas();
            case "premios":
                if (sub.equals("por_data")) return premios(inteiro(parte(partes, 2)), parte(partes, 3));
                if (sub.equals("confirmar")) return confirmarPremio(parte(partes, 2), parte(partes, 3), parte(partes, 5), inteiro(parte(partes, 6)));
                break;
            case "resultados": return resultados(parte(partes, 2));
            case "relatorios": return relatorio(inteiro(parte(partes, 2)), parte(partes, 3), parte(partes, 4));
            case "saldos": return saldo(inteiro(parte(partes, 2)));
            case "versao": return mudarVersao(parte(partes, 2), inteiro(parte(partes, 3)));
            case "pix":
                switch (sub) {
                    case "depositar": return depositar(objeto(corpo));
                    case "get_status": return statusPix(parte(partes, 2));
                    case "sacar": return sacar(objeto(corpo));
                    case "get_depositos_vendedor": return listarPix(depositos, parte(partes, 2), parte(partes, 3), inteiro(parte(partes, 4)));
                    case "get_saques_vendedor": return listarPix(saques, parte(partes, 2), parte(partes, 3), inteiro(parte(partes, 4)));
                    case "baixar": return baixarPix(parte(partes, 2), parte(partes, 3)); // the bank's notice; the app doesn't call it
                }
                break;
            case "vendedores":
                if (sub.equals("get")) return buscarVendedor(parte(partes, 2));
                break;
        }
        return "Caminho desconhecido: " + caminho;
    }

    // ---- draws, modalities, placements ----

    private String extracoes(int idVendedor) {
        JsonArray r = new JsonArray();
        if (vendedor(idVendedor) != null)
            for (JsonObject e : lista(dados, "extracoes")) if (aberta(e)) r.add(extracaoPublica(e));
        return GSON.toJson(r);
    }

    private String modalidades(int idVendedor) {
        JsonArray r = new JsonArray();
        if (vendedor(idVendedor) != null)
            for (JsonObject m : lista(dados, "modalidades")) {
                JsonObject o = campos(m, "type", "id", "nome", "mascara", "auto_salvamento", "cotadas");
                o.addProperty("status", true);
                r.add(o);
            }
        return GSON.toJson(r);
    }

    private String colocacoes(int idModalidade, String regiao, int tipo) {
        JsonArray r = new JsonArray();
        JsonObject m = porId(lista(dados, "modalidades"), idModalidade);
        JsonObject porRegiao = filho(filho(dados, "colocacoes"), regiao);
        if (m == null || porRegiao == null) return "[]";
        for (JsonObject c : lista(porRegiao, str(m, "plano"))) {
            if (!contem(c, "tipos", tipo, "[1,2,3]") || !contem(c, "modalidades", idModalidade, null)) continue;
            JsonObject o = c.deepCopy();
            o.remove("tipos");
            o.remove("modalidades");
            r.add(o);
        }
        return GSON.toJson(r);
    }

    // ---- tickets ----

    private String enviarBilhete(JsonObject b) {
        if (b == null) return "Bilhete invalido";
        JsonObject v = vendedor((int) num(filho(b, "vendedor"), "id"));
        if (v == null) return "Vendedor nao encontrado";
        List<JsonObject> ext = lista(b, "extracoes");
        if (ext.isEmpty()) return "Nenhuma extracao escolhida";
        for (JsonObject e : ext) {
            JsonObject d = porId(lista(dados, "extracoes"), (int) num(e, "id"));
            if (d == null || !aberta(d)) return "Extracao fechada ou inexistente: " + str(e, "nome") + " " + str(e, "turno");
        }
        List<JsonObject> apostas = lista(b, "apostas");
        if (apostas.isEmpty()) return "Bilhete sem apostas";
        for (JsonObject ap : apostas)
            if (str(filho(ap, "modalidade"), "type").isEmpty()) return "Aposta sem modalidade";
        if (!(num(b, "total") > 0)) return "Valor do bilhete invalido";
        String bloqueio = limiteExcedido(lista(b, "aposta_simples"));
        if (bloqueio != null) return bloqueio;

        LocalDate hoje = hoje();
        String poule = String.valueOf(proximaPoule++);
        b.addProperty("poule", poule);
        b.addProperty("data", hoje.format(BR));
        b.addProperty("hora", LocalTime.now(FUSO).format(HORA));
        b.addProperty("codebar", hoje.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", Integer.parseInt(poule)));
        b.addProperty("status", true);
        b.addProperty("c", true);
        b.addProperty("r", true);
        b.addProperty("nome_banca", str(filho(dados, "banca"), "nome_banca"));
        b.addProperty("msg", str(filho(dados, "banca"), "msg"));
        b.add("vendedor", vendedorPublico(v));
        bilhetes.add(b);
        return GSON.toJson(b);
    }

    private String buscarBilhete(String poule) {
        JsonObject b = bilhete(poule);
        return b == null ? "" : GSON.toJson(comDireitos(b));
    }

    private String listarBilhetes(String data, int idVendedor) {
        JsonArray r = new JsonArray();
        LocalDate d = data(data);
        for (JsonObject b : bilhetes)
            if (dono(b) == idVendedor && data(str(b, "data")).equals(d)) r.add(comDireitos(b));
        return r.size() == 0 ? "" : GSON.toJson(r); // an empty day is an empty body: Tickets then says so
    }

    private String cancelarBilhete(String poule, int idVendedor) {
        JsonObject b = bilhete(poule);
        if (b == null) return "Bilhete nao encontrado";
        if (dono(b) != idVendedor) return "Bilhete de outro vendedor";
        String motivo = motivoNaoCancelar(b);
        if (motivo != null) return motivo;
        b.addProperty("status", false);
        b.addProperty("c", false);
        b.addProperty("cancelado_em", hoje().format(BR));
        return "true";
    }

    private String verificarLimite(JsonObject acumulador) {
        if (acumulador == null) return "false";
        return limiteExcedido(lista(acumulador, "apostas")) != null ? "true" : "false";
    }

    /** c and r as they stand now: c = cancellable (see motivoNaoCancelar), r = seller may reprint. */
    private JsonObject comDireitos(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("c", motivoNaoCancelar(b) == null);
        JsonObject v = vendedor(dono(b));
        o.addProperty("r", v != null && v.has("reimprimir") && v.get("reimprimir").getAsBoolean());
        return o;
    }

    private String motivoNaoCancelar(JsonObject b) {
        if (!b.get("status").getAsBoolean()) return "Bilhete ja cancelado";
        if (pagamentos.containsKey(str(b, "poule"))) return "Bilhete com premio pago";
        JsonObject v = vendedor(dono(b));
        int permitidos = (int) num(v, "cancelamentos");
        if (permitidos <= 0) return "Vendedor sem permissao para cancelar";
        if (!data(str(b, "data")).equals(hoje())) return "Prazo de cancelamento encerrado";
        for (JsonObject e : lista(b, "extracoes")) {
            JsonObject d = porId(lista(dados, "extracoes"), (int) num(e, "id"));
            if (d == null || !aberta(d)) return "Extracao ja fechada: " + str(e, "nome");
        }
        int feitos = 0;
        for (JsonObject o : bilhetes)
            if (dono(o) == dono(b) && str(o, "cancelado_em").equals(hoje().format(BR))) feitos++;
        return feitos >= permitidos ? "Limite de cancelamentos do dia atingido (" + permitidos + ")" : null;
    }

    /** Sums today's stakes per draw, modality and guess (sold tickets plus the new bets) against the limits. */
    private String limiteExcedido(List<JsonObject> novas) {
        Map<String, Double> soma = new HashMap<>();
        List<JsonObject> todas = new ArrayList<>(novas);
        for (JsonObject b : bilhetes)
            if (b.get("status").getAsBoolean() && data(str(b, "data")).equals(hoje())) todas.addAll(lista(b, "aposta_simples"));
        for (JsonObject s : todas) {
            String chave = (int) num(filho(s, "extracao"), "id") + "|" + (int) num(filho(s, "modalidade"), "id") + "|" + str(s, "palpite");
            soma.merge(chave, num(s, "valor"), Double::sum);
        }
        JsonObject lim = filho(dados, "limites");
        for (JsonObject s : novas) {
            int mod = (int) num(filho(s, "modalidade"), "id");
            double limite = lim != null && lim.has("" + mod) ? num(lim, "" + mod) : lim != null && lim.has("padrao") ? num(lim, "padrao") : Double.MAX_VALUE;
            double total = soma.get((int) num(filho(s, "extracao"), "id") + "|" + mod + "|" + str(s, "palpite"));
            if (total > limite + 1e-9)
                return "Jogo bloqueado: " + str(s, "palpite") + " (" + str(filho(s, "modalidade"), "nome") + ") passa o limite de " + dinheiro(limite);
        }
        return null;
    }

    // ---- cotações, dates, prizes, results ----

    private String cotacoes(int idVendedor) {
        return vendedor(idVendedor) == null ? "[]" : GSON.toJson(dados.getAsJsonArray("cotacoes"));
    }

    private String datas() {
        JsonArray r = new JsonArray();
        for (int k = 0; k < 7; k++) r.add(hoje().minusDays(k).format(BR));
        return GSON.toJson(r);
    }

    private String premios(int idVendedor, String data) {
        JsonArray r = new JsonArray();
        LocalDate d = data(data);
        for (JsonObject b : bilhetes)
            if (dono(b) == idVendedor && b.get("status").getAsBoolean() && data(str(b, "data")).equals(d))
                for (JsonObject p : premiosDoBilhete(b)) r.add(p);
        return GSON.toJson(r);
    }

    /** One Premio per winning simple bet of a ticket, against the results of the ticket's date. */
    private List<JsonObject> premiosDoBilhete(JsonObject b) {
        List<JsonObject> r = new ArrayList<>();
        LocalDate d = data(str(b, "data"));
        String poule = str(b, "poule");
        JsonObject pago = pagamentos.get(poule);
        for (JsonObject s : lista(b, "aposta_simples")) {
            JsonObject ext = porId(lista(dados, "extracoes"), (int) num(filho(s, "extracao"), "id"));
            if (ext == null || num(ext, "tipo") > 3) continue;
            String[] nums = numeros(ext, d);
            int pos = inteiro(str(s, "colocacao"));
            if (pos < 1 || pos > nums.length) continue;
            String n = nums[pos - 1];
            String palpite = str(s, "palpite").trim();
            JsonObject mod = filho(s, "modalidade");
            int idMod = (int) num(mod, "id");
            boolean ganhou = idMod == 4 ? palpite.matches("\\d{1,2}") && grupo(n) == Integer.parseInt(palpite)
                    : palpite.matches("\\d{2,4}") && n.endsWith(palpite);
            JsonObject mapa = filho(dados, "cota_modalidade");
            if (!ganhou || mapa == null || !mapa.has("" + idMod)) continue;
            JsonObject cot = porId(lista(dados, "cotacoes"), (int) num(mapa, "" + idMod));
            if (cot == null) continue;
            JsonObject p = new JsonObject();
            p.addProperty("id", r.size() + 1);
            p.addProperty("id_bilhete", inteiro(poule));
            p.addProperty("palpite", palpite);
            p.addProperty("valor", num(s, "valor"));
            p.addProperty("cota", num(cot, "cota"));
            p.addProperty("colocacao", str(s, "colocacao"));
            p.addProperty("premio", redondo(num(s, "valor") * num(cot, "cota")));
            p.addProperty("data", str(b, "data"));
            p.addProperty("pago", pago != null);
            if (pago != null) p.addProperty("data_pago", str(pago, "data_pago"));
            p.addProperty("status", true);
            p.addProperty("brinde", false);
            if (mod != null) p.add("modalidade", mod);
            p.add("extracao", extracaoPublica(ext));
            r.add(p);
        }
        return r;
    }

    private String confirmarPremio(String codebar, String data, String ident, int idVendedor) {
        LocalDate d = data(data);
        JsonObject b = null;
        for (JsonObject o : bilhetes)
            if (str(o, "codebar").equals(codebar) && data(str(o, "data")).equals(d)) b = o;
        if (b == null) return "Bilhete nao encontrado para " + codebar + " em " + data;
        if (dono(b) != idVendedor) return "Bilhete de outro vendedor";
        if (!b.get("status").getAsBoolean()) return "Bilhete cancelado";
        double total = 0;
        for (JsonObject p : premiosDoBilhete(b)) total += num(p, "premio");
        if (total <= 0) return "Bilhete sem premio";
        JsonObject pago = pagamentos.get(str(b, "poule"));
        if (pago != null) return "Premio ja pago em " + str(pago, "data_pago");
        pago = new JsonObject();
        pago.addProperty("vendedor", idVendedor);
        pago.addProperty("valor", redondo(total));
        pago.addProperty("data_pago", hoje().format(BR));
        pago.addProperty("identificacao", ident);
        pagamentos.put(str(b, "poule"), pago);
        return "true";
    }

    private String resultados(String data) {
        JsonArray r = new JsonArray();
        LocalDate d = data(data);
        if (d == null || d.isAfter(hoje())) return "[]";
        for (JsonObject e : lista(dados, "extracoes")) {
            JsonObject o = new JsonObject();
            o.add("extracao", extracaoPublica(e));
            o.addProperty("data", d.format(BR));
            String[] nums = numeros(e, d);
            if (num(e, "tipo") == 7) o.add("premios", GSON.toJsonTree(nums));
            else for (int k = 0; k < nums.length; k++) o.addProperty("m" + (k + 1), nums[k]);
            r.add(o);
        }
        return GSON.toJson(r);
    }

    /** The draw's numbers on a date: from the data file, else drawn with a Random seeded by date and draw. */
    private String[] numeros(JsonObject ext, LocalDate d) {
        JsonObject doDia = filho(filho(dados, "resultados"), d.toString());
        String id = String.valueOf((int) num(ext, "id"));
        if (doDia != null && doDia.has(id)) return GSON.fromJson(doDia.get(id), String[].class);
        int tipo = (int) num(ext, "tipo");
        int qtd = new int[]{0, 5, 7, 10, 5, 5, 6, 15}[Math.max(0, Math.min(tipo, 7))];
        Random rnd = new Random(d.toEpochDay() * 1000 + (long) num(ext, "id"));
        String[] r = new String[qtd];
        if (tipo <= 3) {
            for (int k = 0; k < qtd; k++) r[k] = String.format("%04d", rnd.nextInt(10000));
            return r;
        }
        int maximo = tipo == 6 ? 60 : tipo == 7 ? 25 : 80;
        TreeSet<Integer> sorteados = new TreeSet<>();
        while (sorteados.size() < qtd) sorteados.add(1 + rnd.nextInt(maximo));
        int k = 0;
        for (int n : sorteados) r[k++] = String.format("%02d", n);
        return r;
    }

    static int grupo(String numero) {
        int dz = Integer.parseInt(numero.substring(numero.length() - 2));
        return dz == 0 ? 25 : (dz - 1) / 4 + 1;
    }

    // ---- report, balance, version ----

    private String relatorio(int idVendedor, String data1, String data2) {
        JsonObject v = vendedor(idVendedor);
        LocalDate d1 = data(data1), d2 = data(data2);
        if (v == null) return "Vendedor nao encontrado";
        if (d1 == null || d2 == null) return "Data invalida";
        double anterior = saldoAte(v, d1.minusDays(1));
        double[] m = movimento(v, d1, d2);
        JsonObject r = new JsonObject();
        r.addProperty("data1", d1.format(BR));
        r.addProperty("data2", d2.format(BR));
        r.add("vendedor", vendedorPublico(v));
        r.addProperty("anterior", anterior);
        r.addProperty("venda", m[0]);
        r.addProperty("comissao", m[1]);
        r.addProperty("liquido", redondo(m[0] - m[1]));
        r.addProperty("premio", m[2]);
        r.addProperty("entrada", m[3]);
        r.addProperty("saida", m[4]);
        r.addProperty("saldo", redondo(anterior + m[0] - m[1] - m[2] + m[3] - m[4]));
        r.addProperty("bloqueio", m[5]);
        return GSON.toJson(r);
    }

    private String saldo(int idVendedor) {
        JsonObject v = vendedor(idVendedor);
        return String.format(Locale.ROOT, "%.2f", v == null ? 0 : saldoAte(v, LocalDate.MAX));
    }

    /** saldo_inicial + sales - commission - prizes paid + PIX deposits paid - withdrawals (not returned). */
    private double saldoAte(JsonObject v, LocalDate ate) {
        double[] m = movimento(v, LocalDate.MIN, ate);
        return redondo(num(v, "saldo_inicial") + m[0] - m[1] - m[2] + m[3] - m[4]);
    }

    /** {venda, comissao, premio, entrada, saida, bloqueio} of a seller between two dates inclusive. */
    private double[] movimento(JsonObject v, LocalDate de, LocalDate ate) {
        int id = (int) num(v, "id");
        double[] m = new double[6];
        for (JsonObject b : bilhetes)
            if (dono(b) == id && b.get("status").getAsBoolean() && entre(str(b, "data"), de, ate)) m[0] += num(b, "total");
        m[1] = redondo(m[0] * num(v, "comissao") / 100);
        for (JsonObject p : pagamentos.values())
            if (num(p, "vendedor") == id && entre(str(p, "data_pago"), de, ate)) m[2] += num(p, "valor");
        for (JsonObject d : depositos)
            if (num(filho(d, "vendedor"), "id") == id && str(d, "status").equals("PAGO") && entre(str(d, "data"), de, ate)) m[3] += num(d, "value");
        for (JsonObject s : saques)
            if (num(filho(s, "vendedor"), "id") == id && entre(str(s, "data"), de, ate)) {
                if (!str(s, "status").equals("DEVOLVIDO")) m[4] += num(s, "value");
                if (str(s, "status").equals("AGENDADO")) m[5] += num(s, "value");
            }
        for (int k = 0; k < 6; k++) m[k] = redondo(m[k]);
        return m;
    }

    private String mudarVersao(String versao, int idVendedor) {
        JsonObject v = vendedor(idVendedor);
        if (v == null) return "Vendedor nao encontrado";
        v.addProperty("versao", versao);
        return "OK";
    }

    // ---- PIX ----

    private String depositar(JsonObject dep) {
        JsonObject v = vendedor((int) num(filho(dep, "vendedor"), "id"));
        double valor = valor(str(dep, "valor"));
        String cpf = str(dep, "cpf").replaceAll("\\D", "");
        if (cpf.isEmpty()) cpf = str(v, "cpf");
        // A refusal is an empty body: the app then shows "Erro ao Gerar PIX" and rebuilds its form.
        if (v == null || !str(v, "habiltar_pix").equals("SIM") || !(valor > 0) || valor > num(v, "max_deposito") || cpf.isEmpty()) return "";
        String txid = String.format("DEP%s%04d", carimbo(), ++seqPix);
        JsonObject d = new JsonObject();
        d.addProperty("id", txid);
        d.addProperty("qr_code", copiaECola(valor, txid));
        d.addProperty("valor", String.format(Locale.ROOT, "%.2f", valor));
        d.addProperty("value", valor);
        d.addProperty("cpf", cpf);
        d.addProperty("data", agora());
        d.addProperty("status", "PENDENTE");
        d.add("vendedor", campos(v, "id", "numero", "nome"));
        depositos.add(d);
        return GSON.toJson(d);
    }

    private String statusPix(String txid) {
        for (JsonObject d : depositos) if (str(d, "id").equals(txid)) return str(d, "status");
        return "NAO ENCONTRADO";
    }

    /** Stands in for the bank's notice: a deposit becomes PAGO, a withdrawal PAGO or DEVOLVIDO. */
    private String baixarPix(String id, String status) {
        for (JsonObject d : depositos)
            if (str(d, "id").equals(id) && status.equals("PAGO")) return baixado(d, status);
        for (JsonObject sq : saques)
            if (str(sq, "id").equals(id) && (status.equals("PAGO") || status.equals("DEVOLVIDO"))) return baixado(sq, status);
        return "NAO ENCONTRADO";
    }

    private static String baixado(JsonObject pix, String status) {
        pix.addProperty("status", status);
        return "OK";
    }

    private String sacar(JsonObject sq) {
        if (sq == null) return erro("Pedido invalido");
        JsonObject v = vendedor(inteiro(str(sq, "id")));
        if (v == null) v = vendedor((int) num(filho(sq, "vendedor"), "id"));
        if (v == null) return erro("Vendedor nao encontrado");
        if (!str(v, "habiltar_pix").equals("SIM")) return erro("PIX nao habilitado para o vendedor");
        double valor = num(sq, "value") > 0 ? num(sq, "value") : valor(str(sq, "valor"));
        String cpf = str(sq, "cpf").isBlank() ? str(v, "cpf") : str(sq, "cpf");
        if (!(valor > 0)) return erro("Valor invalido");
        if (valor > num(v, "max_saque")) return erro("Valor acima do maximo de saque (" + dinheiro(num(v, "max_saque")) + ")");
        if (valor > saldoAte(v, LocalDate.MAX)) return erro("Saldo insuficiente (" + dinheiro(saldoAte(v, LocalDate.MAX)) + ")");
        if (cpf.isBlank()) return erro("CPF nao cadastrado");
        String chave = str(sq, "pix_key").isBlank() ? str(v, "chave_pix") : str(sq, "pix_key");
        String tipoChave = str(sq, "pix_key_type").isBlank() ? str(v, "tipo_chave_pix") : str(sq, "pix_key_type");
        JsonObject s = new JsonObject();
        s.addProperty("id", String.format("SAQ%s%04d", carimbo(), ++seqPix));
        s.addProperty("id2", String.format("E%s%s%04d", str(v, "numero"), carimbo(), seqPix));
        s.addProperty("status", "AGENDADO");
        s.addProperty("valor", String.format(Locale.ROOT, "%.2f", valor));
        s.addProperty("value", valor);
        s.addProperty("cpf", cpf);
        s.addProperty("pix_key", chave);
        s.addProperty("pix_key_type", tipoChave);
        s.addProperty("data", agora());
        s.add("vendedor", campos(v, "id", "numero", "nome"));
        saques.add(s);
        return GSON.toJson(s);
    }

    private String listarPix(List<JsonObject> itens, String data1, String data2, int idVendedor) {
        JsonArray r = new JsonArray();
        LocalDate d1 = data(data1), d2 = data(data2);
        if (d1 != null && d2 != null)
            for (JsonObject o : itens)
                if (num(filho(o, "vendedor"), "id") == idVendedor && entre(str(o, "data"), d1, d2)) r.add(o);
        return GSON.toJson(r);
    }

    /** A "Pix copia e cola" payload (EMV BR Code): the bank's key, the amount, the txid and a CRC16. */
    private String copiaECola(double valor, String txid) {
        JsonObject banca = filho(dados, "banca");
        String nome = str(banca, "nome"), cidade = str(banca, "cidade");
        String s = tlv("00", "01")
                + tlv("26", tlv("00", "br.gov.bcb.pix") + tlv("01", str(banca, "chave_pix")))
                + tlv("52", "0000") + tlv("53", "986") + tlv("54", String.format(Locale.ROOT, "%.2f", valor))
                + tlv("58", "BR") + tlv("59", nome.substring(0, Math.min(25, nome.length())))
                + tlv("60", cidade.substring(0, Math.min(15, cidade.length())))
                + tlv("62", tlv("05", txid)) + "6304";
        int crc = 0xFFFF;
        for (byte b : s.getBytes(UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int k = 0; k < 8; k++) crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
        }
        return s + String.format("%04X", crc);
    }

    static String tlv(String id, String valor) {
        return id + String.format("%02d", valor.length()) + valor;
    }

    static String erro(String mensagem) {
        JsonObject e = new JsonObject(), o = new JsonObject();
        e.addProperty("mensagem", mensagem);
        o.add("erro", e);
        return GSON.toJson(o);
    }

    // ---- sellers ----

    private String cadastrarVendedor(JsonObject c) {
        if (c == null) return "Cadastro invalido";
        String imei = str(c, "imei").trim();
        if (imei.isEmpty()) return "Dispositivo nao informado";
        if (str(c, "nome_completo").isBlank()) return "Nome nao informado";
        for (JsonObject v : vendedores) if (str(v, "imei").equals(imei)) return "Dispositivo ja cadastrado";
        int id = 0;
        for (JsonObject v : vendedores) id = Math.max(id, (int) num(v, "id"));
        JsonObject v = dados.getAsJsonObject("padrao_vendedor").deepCopy();
        v.addProperty("id", ++id);
        v.addProperty("numero", String.valueOf(100 + id));
        v.addProperty("nome", str(c, "nome_completo").trim().toUpperCase());
        v.addProperty("imei", imei);
        v.addProperty("cpf", str(c, "cpf").replaceAll("\\D", ""));
        v.addProperty("tipo_chave_pix", str(c, "tipo_chave"));
        v.addProperty("chave_pix", str(c, "chave"));
        vendedores.add(v);
        return "OK";
    }

    private String buscarVendedor(String imei) {
        for (JsonObject v : vendedores) if (str(v, "imei").equals(imei)) return GSON.toJson(vendedorPublico(v));
        return "";
    }

    // ---- helpers ----

    private JsonObject vendedor(int id) {
        return porId(vendedores, id);
    }

    /** The seller as the app's Vendedor: the data without the server's own fields, plus cotacoes. */
    private JsonObject vendedorPublico(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.remove("imei");
        o.remove("saldo_inicial");
        o.remove("comissao");
        o.add("cotacoes", dados.getAsJsonArray("cotacoes").deepCopy());
        return o;
    }

    private JsonObject bilhete(String poule) {
        for (JsonObject b : bilhetes) if (str(b, "poule").equals(poule)) return b;
        return null;
    }

    static int dono(JsonObject b) {
        return (int) num(filho(b, "vendedor"), "id");
    }

    static JsonObject extracaoPublica(JsonObject e) {
        return campos(e, "id", "nome", "turno", "tipo");
    }

    static JsonObject campos(JsonObject e, String... chaves) {
        JsonObject o = new JsonObject();
        for (String k : chaves) if (e.has(k)) o.add(k, e.get(k));
        return o;
    }

    /** Open unless "aberta" says otherwise or the closing time "fechamento" (HH:mm) has passed today. */
    static boolean aberta(JsonObject e) {
        if (e.has("aberta")) return e.get("aberta").getAsBoolean();
        return !e.has("fechamento") || LocalTime.now(FUSO).isBefore(LocalTime.parse(str(e, "fechamento")));
    }

    static LocalDate hoje() {
        String h = System.getProperty("servidor.hoje");
        return h != null && !h.isBlank() ? LocalDate.parse(h.trim()) : LocalDate.now(FUSO);
    }

    static String agora() {
        return hoje().format(BR) + " " + LocalTime.now(FUSO).format(HORA);
    }

    /** ddMMyyyyHHmmss of now, for PIX ids. */
    static String carimbo() {
        return agora().replaceAll("\\D", "");
    }

    /** Accepts yyyy-MM-dd, dd-MM-yyyy or dd/MM/yyyy (a time after the date is ignored); null if invalid. */
    static LocalDate data(String s) {
        if (s == null) return null;
        s = s.trim().replace('/', '-');
        if (s.length() > 10) s = s.substring(0, 10);
        try {
            return s.matches("\\d{4}-\\d\\d-\\d\\d") ? LocalDate.parse(s) : LocalDate.parse(s, DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean entre(String s, LocalDate de, LocalDate ate) {
        LocalDate d = data(s);
        return d != null && !d.isBefore(de) && !d.isAfter(ate);
    }

    /** An amount as typed: "50", "50.5", "50,50", "R$ 1.234,56". NaN when unreadable. */
    static double valor(String s) {
        s = s.replace("R$", "").trim();
        if (s.contains(",")) s = s.replace(".", "").replace(',', '.');
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static String dinheiro(double v) {
        return String.format(Locale.ROOT, "R$ %.2f", v);
    }

    static double redondo(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonObject objeto(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject filho(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static List<JsonObject> lista(JsonObject o, String k) {
        List<JsonObject> r = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray())
            for (JsonElement e : o.getAsJsonArray(k)) if (e.isJsonObject()) r.add(e.getAsJsonObject());
        return r;
    }

    static JsonObject porId(List<JsonObject> itens, int id) {
        for (JsonObject o : itens) if (num(o, "id") == id) return o;
        return null;
    }

    /** Whether the array o[k] (or the default when absent) contains n; a null default means "all". */
    static boolean contem(JsonObject o, String k, int n, String padrao) {
        JsonElement a = o.has(k) ? o.get(k) : padrao == null ? null : JsonParser.parseString(padrao);
        if (a == null) return true;
        for (JsonElement e : a.getAsJsonArray()) if (e.getAsInt() == n) return true;
        return false;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    static double num(JsonObject o, String k) {
        try {
            return o != null && o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String parte(String[] s, int k) {
        return k < s.length ? s[k] : "";
    }

    static int inteiro(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
