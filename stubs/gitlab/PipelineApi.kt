// Pipelines and jobs of a project: a pipeline and its jobs, a job, its log (trace), retry, cancel, erase (the
// artifacts download is in ProjectApi). Jobs live in "jobs" (with "project_id" and "pipeline": {"id", ...}), logs in
// the map "job_traces" (job id -> text), the number of reads of each log in "trace_reads". A pipeline's status follows
// its jobs. An active job moves on each time its log is read: it runs, and at the RUNNING_READS-th read it succeeds.
package stubs.gitlab

import io.ktor.http.*
import io.ktor.server.application.*
import io.ktor.server.response.*
import io.ktor.server.routing.*
import kotlinx.serialization.json.*

private val ACTIVE = setOf("created", "pending", "running", "waiting_for_resource", "preparing")
private const val RUNNING_READS = 3

fun Route.pipelineApi(store: Store) {
    route("/projects/{id}") {
        get("/pipelines/{pipeline_id}") { call.respondJson(store.pipeline(call)) }
        get("/pipelines/{pipeline_id}/jobs") {
            val pipeline = store.pipeline(call)
            call.respondPage(store.jobsOf(pipeline.long("id")!!).sortedByDescending { it.long("id") }.map { store.jobJson(it) })
        }
        post("/pipelines/{pipeline_id}/retry") {
            val pipeline = store.pipeline(call)
            store.jobsOf(pipeline.long("id")!!).filter { it.str("status") in setOf("failed", "canceled") }.forEach { store.retry(it) }
            call.respondJson(store.sync(pipeline.long("id")!!), HttpStatusCode.Created)
        }
        post("/pipelines/{pipeline_id}/cancel") {
            val pipeline = store.pipeline(call)
            store.jobsOf(pipeline.long("id")!!).filter { it.str("status") in ACTIVE }.forEach { store.finish(it, "canceled") }
            call.respondJson(store.sync(pipeline.long("id")!!), HttpStatusCode.Created)
        }
        get("/jobs/{job_id}") { call.respondJson(store.jobJson(store.job(call))) }
        get("/jobs/{job_id}/trace") {
            var job = store.job(call)
            val id = job.long("id")!!
            val reads = (store.map("trace_reads")["$id"] as? JsonPrimitive)?.intOrNull?.plus(1) ?: 1
            store.putIn("trace_reads", "$id", JsonPrimitive(reads))
            if (job.str("status") in ACTIVE) {
                store.appendTrace(id, "Step $reads done\n")
                job = if (reads >= RUNNING_READS) {
                    store.appendTrace(id, "section_end:$reads:step_script\r\u001B[0K\n\u001B[32;1mJob succeeded\n\u001B[0;m\n")
                    store.finish(job, "success")
                } else {
                    store.update("jobs", id, status("running", "started_at" to job["started_at"]?.takeUnless { it is JsonNull }))!!
                }
                store.sync(job.obj("pipeline").long("id")!!)
            }
            call.respondText(store.trace(id), ContentType.Text.Plain)
        }
        post("/jobs/{job_id}/retry") {
            val job = store.job(call)
            if (job.str("status") in ACTIVE) forbidden()
            val retried = store.retry(job)
            store.sync(job.obj("pipeline").long("id")!!)
            call.respondJson(store.jobJson(retried), HttpStatusCode.Created)
        }
        post("/jobs/{job_id}/cancel") {
            val job = store.job(call)
            if (job.str("status") !in ACTIVE) forbidden()
            val canceled = store.finish(job, "canceled")
            store.sync(job.obj("pipeline").long("id")!!)
            call.respondJson(store.jobJson(canceled), HttpStatusCode.Created)
        }
        post("/jobs/{job_id}/erase") {
            val job = store.job(call)
            if (job.str("status") in ACTIVE) forbidden()
            store.putIn("job_traces", "${job.long("id")}", JsonPrimitive(""))
            val erased = store.update("jobs", job.long("id")!!, buildJsonObject {
                put("artifacts_file", JsonNull); put("erased_at", now())
            })!!
            call.respondJson(store.jobJson(erased), HttpStatusCode.Created)
        }
    }
}

private fun now() = JsonPrimitive(java.time.Instant.now().toString())
private fun JsonObject.obj(key: String): JsonObject = this[key] as? JsonObject ?: JsonObject(emptyMap())
private fun status(status: String, vararg more: Pair<String, JsonElement?>) =
    JsonObject(mapOf("status" to JsonPrimitive(status)) + more.map { (k, v) -> k to (v ?: now()) })

private fun Store.pipeline(call: ApplicationCall): JsonObject {
    val projectId = call.project(this).long("id")
    return find("pipelines", call.idParam("pipeline_id"))?.takeIf { it.long("project_id") == projectId } ?: notFound()
}

private fun Store.job(call: ApplicationCall): JsonObject {
    val projectId = call.project(this).long("id")
    return find("jobs", call.idParam("job_id"))?.takeIf { it.long("project_id") == projectId } ?: notFound()
}

/** The jobs GitLab lists for a pipeline: the latest try of each, not those that were retried. */
private fun Store.jobsOf(pipelineId: Long) = list("jobs") { it.obj("pipeline").long("id") == pipelineId && !it.bool("retried") }

/** A job as GitLab sends it: its pipeline carries the pipeline's current status. */
private fun Store.jobJson(job: JsonObject): JsonObject {
    val pipeline = find("pipelines", job.obj("pipeline").long("id") ?: 0)
    return JsonObject(job - "retried" + ("pipeline" to JsonObject(job.obj("pipeline") + ("status" to (pipeline?.get("status") ?: JsonNull)))))
}

private fun Store.trace(jobId: Long) = map("job_traces").str("$jobId")
private fun Store.appendTrace(jobId: Long, text: String) = putIn("job_traces", "$jobId", JsonPrimitive(trace(jobId) + text))

private fun Store.finish(job: JsonObject, status: String): JsonObject =
    update("jobs", job.long("id")!!, status(status, "finished_at" to null))!!

/** A new try of [job] (pending, empty log); the old one is marked retried. */
private fun Store.retry(job: JsonObject): JsonObject {
    update("jobs", job.long("id")!!, buildJsonObject { put("retried", true) })
    val fields = JsonObject(job - "retried" + status("pending", "created_at" to null) +
        mapOf("started_at" to JsonNull, "finished_at" to JsonNull, "duration" to JsonNull, "erased_at" to JsonNull))
    val retried = insert("jobs", fields)
    val id = retried.long("id")!!
    putIn("job_traces", "$id", JsonPrimitive(""))
    return update("jobs", id, buildJsonObject { put("web_url", job.str("web_url").substringBeforeLast('/') + "/$id") })!!
}

/** Sets the pipeline's status from its jobs (any active: running; any failed: failed; any canceled: canceled). */
private fun Store.sync(pipelineId: Long): JsonObject {
    val statuses = jobsOf(pipelineId).map { it.str("status") }
    val status = when {
        statuses.isEmpty() -> return find("pipelines", pipelineId)!!
        statuses.any { it in ACTIVE } -> "running"
        "failed" in statuses -> "failed"
        "canceled" in statuses -> "canceled"
        else -> "success"
    }
    val finished: JsonElement = if (status == "running") JsonNull else now()
    return update("pipelines", pipelineId, JsonObject(mapOf("status" to JsonPrimitive(status), "finished_at" to finished, "updated_at" to now())))!!
}
