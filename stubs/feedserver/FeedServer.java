/*
 * Stand-in for the exchange's feed server, run with java (no build):
 *
 *     java stubs/feedserver/FeedServer.java PORT [FILE]
 *
 * It reads text records from FILE (or standard input), one a line, as "OP field field...", the
 * fields in the order pro.data.Data reads them, encodes them as Data decodes them, and sends each
 * block of lines (blocks are parted by a blank line) as one UDP datagram to localhost:PORT. A
 * record that cannot be encoded is reported and skipped.
 */
package feedserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class FeedServer {

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java FeedServer.java PORT [FILE]");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		BufferedReader in = args.length > 1 ? Files.newBufferedReader(Path.of(args[1])) : new BufferedReader(new InputStreamReader(System.in));
		try (DatagramSocket socket = new DatagramSocket()) {
			ByteArrayOutputStream block = new ByteArrayOutputStream();
			int n = 0;
			String line;
			do {
				line = in.readLine();
				n++;
				if (line == null || line.isBlank()) {
					if (block.size() > 0) {
						socket.send(new DatagramPacket(block.toByteArray(), block.size(), InetAddress.getLoopbackAddress(), port));
						System.out.println("sent a datagram of " + block.size() + " bytes");
						block.reset();
					}
					continue;
				}
				try {
					block.writeBytes(encode(line));
				} catch (IllegalArgumentException e) {
					System.err.println("line " + n + " skipped (" + e.getMessage() + "): " + line);
				}
			} while (line != null);
		}
	}

	/**
	 * Encodes records into one buffer.
	 * @throws IllegalArgumentException for an unknown opcode, a wrong field count or a field that
	 *         is not a number
	 */
	public static byte[] encode(String... records) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String record : records) {
			String[] f = record.trim().split("\\s+");
			char op = f[0].charAt(0);
			if (f[0].length() != 1)
				throw new IllegalArgumentException("unknown opcode " + f[0]);
			out.write(op);
			if (op == 'I') {
				// the token as two raw bytes, then the name up to a newline
				if (f.length < 3)
					throw new IllegalArgumentException("I takes a token and a name");
				int token = Integer.parseInt(f[1]);
				out.write(token >> 8);
				out.write(token);
				out.writeBytes(record.trim().split("\\s+", 3)[2].getBytes(StandardCharsets.ISO_8859_1));
				out.write('\n');
				continue;
			}
			String fields = fields(op);
			int first = 1;
			if (op == '#') {
				// the stats sub-opcode is one raw byte
				if (f.length < 2 || f[1].length() != 1)
					throw new IllegalArgumentException("# takes a one-letter sub-opcode");
				out.write(f[1].charAt(0));
				fields = "GgTX".indexOf(f[1].charAt(0)) >= 0 ? "qq" : f[1].equals("C") ? "qqqqq" : "";
				first = 2;
			}
			if (fields == null)
				throw new IllegalArgumentException("unknown opcode " + op);
			if (f.length - first != fields.length())
				throw new IllegalArgumentException(op + " takes " + fields.length() + " fields");
			for (int i = 0; i < fields.length(); i++) {
				int v = Integer.parseInt(f[first + i]);
				switch (fields.charAt(i)) {
				case 'q':
					writeQty(out, v);
					break;
				case 'p':
					writeQty(out, v >>> 8);
					out.write(v);
					break;
				default:
					out.write(v >> 8);
					out.write(v);
				}
			}
		}
		return out.toByteArray();
	}

	/**
	 * The fields of each opcode: q a quantity, p a price, 2 a two-byte value; null for an opcode
	 * that Data does not read.
	 */
	private static String fields(char op) {
		switch (op) {
		case 'i': case 'o': case 'h': case 'l': case 'c':
		case 's': case 'O': case 'H': case 'L': case 'C': case 'W': case 'N':
		case 'M': case 'r': case 'R':
			return "qp";
		case 'T': case 't':
			return "q2pqq";
		case 'B':
			return "qpqpq";
		case 'p':
			return "pqqpqq";
		case 'P':
			return "qqq";
		case 'G':
			return "qpppppp";
		case 'd':
			return "q";
		case '#':
			return "";
		default:
			return null;
		}
	}

	/**
	 * 7-bit groups, most significant first, with the high bit on the last.
	 */
	private static void writeQty(ByteArrayOutputStream out, int v) {
		byte[] groups = new byte[5];
		int n = 0;
		do {
			groups[n++] = (byte) (v & 0x7F);
			v >>>= 7;
		} while (v != 0);
		while (n > 1)
			out.write(groups[--n]);
		out.write(groups[0] | 0x80);
	}
}
