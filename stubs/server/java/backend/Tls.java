// Part of the stand-in for the app's back end, which can't be had here (stubs/server; see README.md).
package backend;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The https side: a self-signed certificate for every host of stubs/server/hosts, made with the JDK's keytool into
 * target/backend-tls.p12 (password changeit) when missing. The app's JVM trusts it through javax.net.ssl.trustStore.
 */
final class Tls {

    static final Path STORE = Path.of("target/backend-tls.p12");
    static final char[] PASSWORD = "changeit".toCharArray();

    /** The host names of stubs/server/hosts, after its address. */
    static List<String> hosts() throws IOException {
        String line = Files.readAllLines(Path.of("stubs/server/hosts")).get(0).trim();
        List<String> words = Arrays.asList(line.split("\\s+"));
        return words.subList(1, words.size());
    }

    static SSLContext context(List<String> hosts) throws Exception {
        if (!Files.exists(STORE)) {
            Files.createDirectories(STORE.toAbsolutePath().getParent());
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            String san = hosts.stream().map(h -> "dns:" + h).collect(Collectors.joining(",")) + ",ip:127.0.0.1";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + hosts.get(0), "-ext", "SAN=" + san,
                    "-storetype", "PKCS12", "-keystore", STORE.toString(), "-storepass", "changeit",
                    "-keypass", "changeit").inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(STORE)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
