package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import app.serialization2.NumDecimal
import ru.sellenex.kmp.rpc.jsonrpc.model.IRequester
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequest
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcRequestBin
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponse
import ru.sellenex.kmp.rpc.jsonrpc.model.JsonRpcResponseBin
import ru.sellenex.kmp.rpc.jsonrpc.model.res
import util.randomId

class RpcMobile : IRpcMobileSrv { companion object {
  fun version() = "0.7.49"
}

override suspend fun sendCounterNewIndication(
    counterId: Long?, newIndication: NumDecimal?, recognizeType: Int?, recognizedFixed: NumDecimal?,
    recognizedRaw: String?
): Counter? {
  // Each parameter is encoded in the format of the default requester; null stays null
  val p1 = if (counterId == null) null else when (rpc.requester) {
    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(Long.serializer().nullable, counterId)
    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(Long.serializer().nullable, counterId)
  }
  val p2 = if (newIndication == null) null else when (rpc.requester) {
    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(NumDecimal.serializer().nullable, newIndication)
    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(NumDecimal.serializer().nullable, newIndication)
  }
  val p3 = if (recognizeType == null) null else when (rpc.requester) {
    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(Int.serializer().nullable, recognizeType)
    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(Int.serializer().nullable, recognizeType)
  }
  val p4 = if (recognizedFixed == null) null else when (rpc.requester) {
    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(NumDecimal.serializer().nullable, recognizedFixed)
    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(NumDecimal.serializer().nullable, recognizedFixed)
  }
  val p5 = if (recognizedRaw == null) null else when (rpc.requester) {
    is IRequester.BinRequester -> rpc.binaryFormat.encodeToByteArray(String.serializer().nullable, recognizedRaw)
    is IRequester.JsonRequester -> rpc.stringFormat.encodeToJsonElement(String.serializer().nullable, recognizedRaw)
  }
  // Parameters are positional. Their order must match the signature, and null entries keep their
  // slots so later parameters do not shift.
  val binParams = listOf(p1, p2, p3, p4, p5)
  // A new id is generated for every call, including repeated calls with the same arguments.
  val id = randomId()
  // The timeout or duration is looked up by method name, so it can be tuned per call.
  val dur = rpc.getDuration("sendCounterNewIndication")
  // The second requester is used only for methods listed as new
  val requester = if (rpc.requester2 != null && rpc.newRpcMethods.contains("sendCounterNewIndication"))
      rpc.requester2 else rpc.requester
  return when (requester) {
    is IRequester.BinRequester -> {
      // The id field in the body is always 0. The random id is passed only to the requester, next
      // to the body.
      val rq = JsonRpcRequestBin(0, "2.0", "sendCounterNewIndication", binParams as List<ByteArray?>)
      val binReq = rpc.binaryFormat.encodeToByteArray(JsonRpcRequestBin.serializer(), rq)
      val binRes = requester.request(dur, binReq, "sendCounterNewIndication", id)
      // If res() yields null, the method returns null instead of decoding a Counter.
      rpc.binaryFormat.decodeFromByteArray(JsonRpcResponseBin.serializer(), binRes).res() ?.let {
        rpc.binaryFormat.decodeFromByteArray(Counter.serializer(), it) }
    }
    is IRequester.JsonRequester -> {
      val rq = JsonRpcRequest(0, "2.0", "sendCounterNewIndication", binParams as List<JsonElement?>)
      val jsonReq = rpc.stringFormat.encodeToString(JsonRpcRequest.serializer(), rq)
      val jsonRes = requester.request(dur, jsonReq, "sendCounterNewIndication", id)
      // In JSON mode the response is decoded with the Counter serializer in a single pass. There
      // is no second byte-level decode step.
      rpc.stringFormat.decodeFromString(JsonRpcResponse.serializer(Counter.serializer()), jsonRes).res()
    }
  }
}

}
