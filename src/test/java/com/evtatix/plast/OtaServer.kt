package com.evtatix.plast

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.UnknownHostException
import java.net.URL
import java.net.URLStreamHandler
import java.util.concurrent.ConcurrentHashMap

/**
 * The OTA server on 127.0.0.1 for all tests: https://HOST/PATH is served as /HOST/PATH
 * (both hosts of VERSION_URLS); unknown paths answer 404, hosts in [down] can't be reached.
 * The URL handler factory is set once per JVM, so every app start's update check stays on
 * this machine.
 */
object OtaServer {
  val routes = ConcurrentHashMap<String, ByteArray>()
  val hits = ConcurrentHashMap<String, Int>()
  val down: MutableSet<String> = ConcurrentHashMap.newKeySet()
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    createContext("/") { ex ->
      val body = routes[ex.requestURI.path]
      hits.merge(ex.requestURI.path, 1, Int::plus)
      ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
      body?.let { ex.responseBody.write(it) }
      ex.close()
    }
    start()
  }
  val port get() = server.address.port

  init {
    URL.setURLStreamHandlerFactory { protocol ->
      if (protocol != "https") null else object : URLStreamHandler() {
        override fun openConnection(u: URL) =
          if (u.host in down) throw UnknownHostException(u.host)
          else URL("http", "127.0.0.1", port, "/" + u.host + u.file).openConnection()
      }
    }
  }

  fun reset() {
    routes.clear()
    hits.clear()
    down.clear()
  }
}
