/*
 * Turns one activity's stored step, location and heart-rate records into a flat list of JSON:API
 * resources for upload. The `MiningActivity` passed in selects a single request class per record
 * kind, and every record of that kind uses that class. The three input lists are mapped separately
 * and then concatenated. An empty input list simply contributes nothing.
 */
package ooo.just.data.helpers

import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.database.DistanceSpeedDBEntity
import ooo.just.data.entities.database.HeartRateDBEntity
import ooo.just.data.entities.database.StepsAvgSpeedDBEntity
import ooo.just.data.entities.mining.ActivityBPMCyclingRequest
import ooo.just.data.entities.mining.ActivityBPMDrivingRequest
import ooo.just.data.entities.mining.ActivityBPMRunningRequest
import ooo.just.data.entities.mining.ActivityBPMWalkingRequest
import ooo.just.data.entities.mining.ActivityGeoCyclingRequest
import ooo.just.data.entities.mining.ActivityGeoDrivingRequest
import ooo.just.data.entities.mining.ActivityGeoRunningRequest
import ooo.just.data.entities.mining.ActivityGeoWalkingRequest
import ooo.just.data.entities.mining.ActivityStepsCyclingRequest
import ooo.just.data.entities.mining.ActivityStepsDrivingRequest
import ooo.just.data.entities.mining.ActivityStepsRunningRequest
import ooo.just.data.entities.mining.ActivityStepsWalkingRequest
import ooo.just.domain.common.mining.MiningActivity

object MiningActivitiesRequestBodyHelper {
	
	/**
	 * The result is every step record, then every location record, then every heart-rate record,
	 * each in input order, so its size is the sum of the three list sizes; for example, 2 steps, 3
	 * locations and 1 BPM give 6 resources: indices 0–1 steps, 2–4 geo, 5 BPM.
	 */
	fun create(
			miningActivity: MiningActivity,
			listSteps: List<StepsAvgSpeedDBEntity>,
			listLocations: List<DistanceSpeedDBEntity>,
			listBPM: List<HeartRateDBEntity>
	): List<Resource> {
		
		// An empty list yields an empty part, so a missing data source just drops out of the
		// combined body instead of failing.
		val stepsMiningActivitiesRequestBody: List<Resource> = if (listSteps.isNotEmpty()) {
			listSteps.map {
				// This `when` is used as a value without an `else`, so it must cover every
				// `MiningActivity`; adding a new activity needs a branch here and in the geo and
				// BPM mappings below.
				when(miningActivity) {
					MiningActivity.Walking -> ActivityStepsWalkingRequest().apply {
						// The step record's `count` becomes the request's `steps`, paired with
						// that record's own `time`.
						steps = it.count
						time = it.time
					}
					MiningActivity.Running -> ActivityStepsRunningRequest().apply {
						steps = it.count
						time = it.time
					}
					MiningActivity.Cycling -> ActivityStepsCyclingRequest().apply {
						steps = it.count
						time = it.time
					}
					MiningActivity.Driving -> ActivityStepsDrivingRequest().apply {
						steps = it.count
						time = it.time
					}
				}
			}
		} else { emptyList() }
		
		// Each location record's six fields (position, accuracy, altitude, speed, time) are copied
		// unchanged into the geo request for the chosen activity.
		val distanceMiningActivitiesRequestBody: List<Resource> = if (listLocations.isNotEmpty()) {
			listLocations.map {
				when(miningActivity) {
					MiningActivity.Walking -> ActivityGeoWalkingRequest().apply {
						longitude = it.longitude
						latitude = it.latitude
						accuracy = it.accuracy
						altitude = it.altitude
						speed = it.speed
						time = it.time
					}
					MiningActivity.Running -> ActivityGeoRunningRequest().apply {
						longitude = it.longitude
						latitude = it.latitude
						accuracy = it.accuracy
						altitude = it.altitude
						speed = it.speed
						time = it.time
					}
					MiningActivity.Cycling -> ActivityGeoCyclingRequest().apply {
						longitude = it.longitude
						latitude = it.latitude
						accuracy = it.accuracy
						altitude = it.altitude
						speed = it.speed
						time = it.time
					}
					MiningActivity.Driving -> ActivityGeoDrivingRequest().apply {
						longitude = it.longitude
						latitude = it.latitude
						accuracy = it.accuracy
						altitude = it.altitude
						speed = it.speed
						time = it.time
					}
				}
			}
		} else { emptyList() }
		
		// Step resources are placed before geo resources, which fixes their order in the final
		// body.
		val firstPartOfActivityRequestBody = stepsMiningActivitiesRequestBody + distanceMiningActivitiesRequestBody
		
		val secondPartOfActivityRequestBody: List<Resource> = if (listBPM.isNotEmpty()) {
			listBPM.map {
				when(miningActivity) {
					MiningActivity.Walking -> ActivityBPMWalkingRequest().apply {
						// The heart-rate record's `count` is sent as `bpm`.
						bpm = it.count
						time = it.time
					}
					MiningActivity.Running -> ActivityBPMRunningRequest().apply {
						bpm = it.count
						time = it.time
					}
					MiningActivity.Cycling -> ActivityBPMCyclingRequest().apply {
						bpm = it.count
						time = it.time
					}
					MiningActivity.Driving -> ActivityBPMDrivingRequest().apply {
						bpm = it.count
						time = it.time
					}
				}
			}
		} else { emptyList() }
		
		// Heart-rate resources always come last, after steps and locations.
		return  firstPartOfActivityRequestBody + secondPartOfActivityRequestBody
	}
}
